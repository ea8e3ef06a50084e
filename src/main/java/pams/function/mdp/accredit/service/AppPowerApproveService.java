package pams.function.mdp.accredit.service;

import com.alibaba.fastjson.JSONObject;

/**
 * Description:用户关联应用权限审核相关接口
 *
 * @ClassName AppPowerApproveService
 */
public interface AppPowerApproveService {

    /**
     * 调用mdp接口，查看用户应用权限列表
     *
     * @param page
     * @param rows
     * @return
     */
    JSONObject list(String page, String rows, String state);

    /**
     * 调用mdp接口，对用户应用权限进行审核
     *
     * @param id
     */
    void audit(String id, String state);

    /**
     * 调用mdp接口，对已授权的用户应用权限取消授权
     *
     * @param id
     */
    void cancelPower(String id);

}

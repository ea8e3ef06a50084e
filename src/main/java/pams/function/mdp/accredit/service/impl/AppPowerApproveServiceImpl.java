/*
 * Forwards permission-approval requests to a remote server whose base address is read from system
 * configuration under MDP_SERVER_URL. Each public method builds a parameter map, wraps it with
 * RestfulQuery.getRestfulQuery, posts it as JSON through postRequest, and then checks the reply in
 * order: HTTP status 200, a non-blank body, and finally the application code. list hands that last
 * check to RestfulResult.checkCodeAndGetData, while audit and cancelPower parse the body
 * themselves and require its code field to equal "200". Every failed check ends in a
 * RuntimeException, which the controller turns into a flag "1" reply.
 */
package pams.function.mdp.accredit.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xdja.framework.commons.utils.http.HttpUtils;
import com.xdja.framework.commons.utils.http.ResponseWrap;
import com.xdja.pams.common.bean.RestfulQuery;
import com.xdja.pams.common.bean.RestfulResult;
import com.xdja.pams.syms.service.SystemConfigService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.accredit.service.AppPowerApproveService;

/**
 * Holds no per-request state; besides the logger, its only field is the injected configuration
 * service.
 */
@Service
public class AppPowerApproveServiceImpl implements AppPowerApproveService {
    private final static Logger log = LoggerFactory.getLogger(AppPowerApproveServiceImpl.class);

    @Autowired
    private SystemConfigService systemConfigService;

    @Override
    public JSONObject list(String page, String rows, String state) {
        // A blank configured address throws here, so no request is sent.
        String url = getMdpUrl() + "/appPowerApproveController/list.do";
        // page and rows are renamed to pageNo and pageSize before sending.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("pageNo", page);
        parameter.put("pageSize", rows);
        // A null state is left out entirely, while an empty string is still sent as state.
        if (state != null) {
            parameter.put("state", state);
        }
        RestfulQuery<Map<String, Object>> restfulQuery = RestfulQuery.getRestfulQuery(parameter);
        ResponseWrap responseWrap = postRequest(url, restfulQuery);
        // Any status other than 200, including other 2xx codes such as 201 or 204, is treated as
        // failure.
        if (200 != responseWrap.getStatusCode()) {
            log.error("获取用户应用审核列表失败，状态码异常：{}", responseWrap.getStatusCode());
            throw new RuntimeException("获取用户应用审核列表失败，状态码异常");
        }
        String result = responseWrap.getString();
        // A body of only whitespace counts as blank and fails as well.
        if (StringUtils.isBlank(result)) {
            log.error("获取用户应用审核列表失败，返回结果为空");
            throw new RuntimeException("获取用户应用审核列表失败，返回结果为空");
        }
        if (log.isDebugEnabled()) {
            log.debug("获取用户应用审核列表返回结果：{}", result);
        }
        // Unlike audit and cancelPower, the code check and data extraction are left to
        // RestfulResult; its return value is where the controller reads count and data from.
        return RestfulResult.checkCodeAndGetData(result);
    }

    @Override
    public void audit(String id, String state) {
        String url = getMdpUrl() + "/appPowerApproveController/audit.do";
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("id", id);
        // state is put even when null, unlike in list.
        parameter.put("state", state);
        RestfulQuery<Map<String, Object>> restfulQuery = RestfulQuery.getRestfulQuery(parameter);
        ResponseWrap responseWrap = postRequest(url, restfulQuery);
        if (200 != responseWrap.getStatusCode()) {
            log.error("用户应用权限审核失败，状态码异常：{}", responseWrap.getStatusCode());
            throw new RuntimeException("用户应用权限审核失败，状态码异常");
        }
        String result = responseWrap.getString();
        if (StringUtils.isBlank(result)) {
            log.error("用户应用权限审核失败，返回结果为空");
            throw new RuntimeException("用户应用权限审核失败，返回结果为空");
        }
        if (log.isDebugEnabled()) {
            log.debug("用户应用权限审核返回结果：{}", result);
        }
        // Only the code field is examined; the rest of the reply is discarded.
        JSONObject jsonObject = JSONObject.parseObject(result);
        String code = jsonObject.getString("code");
        // getString turns a numeric 200 into "200" as well, while a missing code gives null and
        // fails this check.
        if (!"200".equals(code)) {
            throw new RuntimeException("用户应用权限审核失败，接口返回状态异常：" + code);
        }
    }

    @Override
    public void cancelPower(String id) {
        // Only the id is sent for a revoke.
        String url = getMdpUrl() + "/appPowerApproveController/disable.do";
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("id", id);
        RestfulQuery<Map<String, Object>> restfulQuery = RestfulQuery.getRestfulQuery(parameter);
        ResponseWrap responseWrap = postRequest(url, restfulQuery);
        if (200 != responseWrap.getStatusCode()) {
            log.error("取消用户应用权限失败，状态码异常：{}", responseWrap.getStatusCode());
            throw new RuntimeException("取消用户应用权限失败，状态码异常");
        }
        String result = responseWrap.getString();
        if (StringUtils.isBlank(result)) {
            log.error("取消用户应用权限失败，返回结果为空");
            throw new RuntimeException("取消用户应用权限失败，返回结果为空");
        }
        if (log.isDebugEnabled()) {
            log.debug("取消用户应用权限返回结果：{}", result);
        }
        JSONObject jsonObject = JSONObject.parseObject(result);
        String code = jsonObject.getString("code");
        if (!"200".equals(code)) {
            throw new RuntimeException("取消用户应用权限失败，接口返回状态异常：" + code);
        }
    }

    /**
     * 获取mdp服务地址
     */
    private String getMdpUrl() {
        // Each public method calls this first, so a missing address fails before any parameters
        // are built.
        String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");// mdp 服务地址
        if (StringUtils.isBlank(mdpUrl)) {
            throw new RuntimeException("请求失败，系统未配置mdp地址");
        }
        return mdpUrl;
    }

    /**
     * 调用post请求
     *
     * @param url
     * @param restfulQuery
     * @return
     */
    private ResponseWrap postRequest(String url, RestfulQuery restfulQuery) {
        // The query is serialized here only for the debug message, and only when debug logging is
        // on.
        if (log.isDebugEnabled()) {
            log.debug("请求地址：{},请求参数：{}", url, JSON.toJSONString(restfulQuery));
        }
        // Only the connect timeout (500) is set; the reply comes back as a ResponseWrap and the
        // status checks are left to the callers.
        return HttpUtils.post(url).setConnectTimeout(500).addJson(restfulQuery).execute();
    }
}

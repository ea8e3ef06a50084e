/*
 * Backs the page for reviewing users' application permissions and three endpoints that page
 * through, approve or reject, and revoke those permissions by delegating to
 * AppPowerApproveService. Each endpoint writes a JSON reply straight to the response: flag "0" on
 * success, or flag "1" with a localized message when any exception escapes the service, which the
 * service raises as a RuntimeException for every failed remote call. After the try/catch, so on
 * success and failure alike, each endpoint records an operation log from the inherited person,
 * operator, menuCode and menuName fields, with result 1 or 0, and only then writes the reply.
 */
package pams.function.mdp.accredit.control;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.common.basecontroler.BaseControler;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.logms.service.SystemLogService;
import com.xdja.pams.sso.bean.Result;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

import pams.function.mdp.accredit.service.AppPowerApproveService;

/**
 * Session scope gives each HTTP session its own controller instance, so any state it inherits from
 * BaseControler is kept per session rather than shared.
 */
@Controller
@Scope("session")
public class AppPowerApproveController extends BaseControler {
    private final static Logger log = LoggerFactory.getLogger(AppPowerApproveController.class);

    /**
     * Source of the localized texts that MessageManager looks up by key for error replies.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private AppPowerApproveService appPowerApproveService;
    @Autowired
    private SystemLogService systemLogService;

    @RequestMapping(value = "/accredit/appPowerApproveController/index.do")
    public String index(HttpServletRequest request, ModelMap map, PageParam page) {
        // Falls back to the error view when menu setup fails; the catch then adds errMsg for that
        // view.
        String sendUrl = "error/error";
        try {
            // menuLinkPage is read only after setMenuInfo returns without error; if it throws, the
            // view stays error/error.
            super.setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = super.menuLinkPage;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    /**
     * 表格展示查询
     * 注：分页转发
     *
     * @param response
     * @param page
     * @param rows
     * @param state
     */
    @RequestMapping(value = "/accredit/appPowerApproveController/list.do")
    public void list(HttpServletResponse response, String page, String rows, String state) {
        String result = "";
        // 1 marks success in the operation log; the catch block sets it to 0.
        int operateResult = 1;
        try {
            // page and rows pass through as strings untouched; the service forwards them as pageNo
            // and pageSize and adds state only when it is not null.
            JSONObject jsonObject = appPowerApproveService.list(page, rows, state);
            Map<String, Object> map = new HashMap<String, Object>();
            // Renames the service keys for the grid reply: {"count":12,"data":[...]} is sent as
            // {"total":12,"rows":[...],"flag":"0"}.
            map.put("total", jsonObject.get("count"));
            map.put("rows", jsonObject.get("data"));
            map.put("flag", "0");
            result = JSON.toJSONString(map);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Result res = new Result();
            res.setMessage(MessageManager.getProMessage(message, "common.error.exception"));
            res.setFlag("1");
            result = Util.toJsonStr(res);
            // On failure the reply carries no total or rows, only flag "1" and the message.
            operateResult = 0;
        }
        // 保存系统日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);
        // Writes the JSON as UTF-8 text rather than returning a view name, which is why the method
        // is void.
        Util.writeUtf8Text(response, result);
    }

    /**
     * 通过或拒绝
     *
     * @param id
     * @param state
     * @param response
     */
    @RequestMapping(value = "/accredit/appPowerApproveController/audit.do")
    public void audit(String id, String state, HttpServletResponse response) {
        // The success reply is built up front, so only the failure path has to replace it.
        String result = Util.toJsonStr(new Result("0", "操作成功"));
        int operateResult = 1;
        try {
            // id and state are passed unchecked; the service sends both to the remote audit
            // endpoint and throws unless it answers HTTP 200 with a body whose code is "200".
            appPowerApproveService.audit(id, state);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Result res = new Result();
            res.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail"));
            res.setFlag("1");
            result = Util.toJsonStr(res);
            operateResult = 0;
        }
        // 保存系统日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 3,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, result);
    }

    @RequestMapping(value = "/accredit/appPowerApproveController/cancelPower.do")
    public void cancelPower(String id, HttpServletResponse response) {
        // Same reply-and-log pattern as audit; only the service call differs.
        String result = Util.toJsonStr(new Result("0", "操作成功"));
        int operateResult = 1;
        try {
            // The service posts only the id, to the remote disable.do endpoint.
            appPowerApproveService.cancelPower(id);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Result res = new Result();
            res.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail"));
            res.setFlag("1");
            result = Util.toJsonStr(res);
            operateResult = 0;
        }
        // 保存系统日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 3,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, result);
    }
}

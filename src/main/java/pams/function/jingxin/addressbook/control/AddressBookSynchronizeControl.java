/*
 * Exposes Spring MVC endpoints that let address-book clients pull person and department data, run
 * checks and update person records, writing every reply as UTF-8 JSON straight to the response
 * instead of returning a view. Each handler binds request parameters into a bean, sometimes forces
 * fixed query fields, and delegates to AddressBookSynchronizeService or, for the password change,
 * SingleSignOnService. Most handlers catch any exception and turn it into a result carrying code
 * "1" and a message, so the client still gets JSON. Nothing is shared between requests beyond the
 * injected services and message source.
 */
package pams.function.jingxin.addressbook.control;

import com.xdja.pams.bims.entity.Department;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.logms.service.SystemLogService;
import com.xdja.pams.sso.bean.Result;
import com.xdja.pams.sso.bean.SynDepartment;
import com.xdja.pams.sso.bean.SynRst;
import com.xdja.pams.sso.bean.UpdatePasswordParam;
import com.xdja.pams.sso.service.SingleSignOnService;
import com.xdja.pams.syms.service.CommonCodeService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

import pams.function.jingxin.addressbook.bean.AddressBookCheckBean;
import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.UpdatePersonalMobileParam;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.service.AddressBookSynchronizeService;

/**
 * 通讯录信息同步
 */
@Controller
public class AddressBookSynchronizeControl {
  /**
   * Performs the lookups and updates for every endpoint here except the password change.
   */
  @Autowired
  AddressBookSynchronizeService addressBookSynchronizeService;

  /**
   * Read by MessageManager.getProMessage to turn the syn.basicinfosynservice.* keys into the text
   * of success and error results.
   */
  @Autowired
  private ResourceBundleMessageSource message;

  @Autowired
  SystemLogService systemLogService;

  @Autowired
  CommonCodeService commonCodeService;

  /**
   * Only updatePassword calls this service.
   */
  @Autowired
  SingleSignOnService singleSignOnService;

  private static final Logger log = LoggerFactory.getLogger(AddressBookSynchronizeControl.class);

  /**
   * 同步人员信息
   */
  @RequestMapping("/addressBookSynControl/getPersoninfosyn.do")
  public void getPersoninfosyn(HttpServletRequest req, HttpServletResponse resp,
                               SynQueryParamBean q) {
    log.debug("同步人员信息");
    // The result is created up front so the catch block has an object to put the failure code on
    // when the service throws before rst is reassigned.
    SynRst<SynPersonBean> rst = new SynRst<SynPersonBean>();
    // These fixed values replace whatever the client sent for interfaceType and type, so this
    // endpoint always runs the person variant; the second argument "0" matches SynPersonBean as
    // the element type.
    q.setInterfaceType("0");
    q.setType("0");
    try {
      rst = addressBookSynchronizeService.basicInfoSyn(q, "0");
      log.info("(通讯录)同步人员信息成功");
    } catch (Exception e) {
      // On any exception the empty result gets code "1" and the localised error text, and
      // execution still reaches the write below.
      rst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
      log.error("(通讯录)人员同步失败：" + e.getMessage(), e);
    }
    // Placed after the try/catch so the client receives JSON on success and on failure alike.
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 获取警信用户资料
   */
  @RequestMapping("/addressBookSynControl/getPerson.do")
  public void getPerson(HttpServletRequest req, HttpServletResponse resp, SynQueryParamBean q) {
    log.debug("获取警信用户资料");
    SynRst<SynPersonBean> rst = new SynRst<SynPersonBean>();

    // Paging is pinned to page 1 with size 1, so the caller's paging values are ignored and a
    // single-entry page is requested; unlike getPersoninfosyn, type is not forced and passes
    // through as sent.
    q.setPageNo("1");
    q.setPageSize("1");
    q.setInterfaceType("0");

    try {
      rst = addressBookSynchronizeService.basicInfoSyn(q, "0");
      log.info("获取警信用户资料成功");
    } catch (Exception e) {
      rst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
      log.error("获取警信用户资料失败：" + e.getMessage(), e);
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 同步单位信息
   */
  @RequestMapping("/addressBookSynControl/getDepartmentinfosyn.do")
  public void getDepartmentinfosyn(HttpServletRequest req, HttpServletResponse resp,
                                   SynQueryParamBean q) {
    log.debug("同步单位信息");
    SynRst<SynDepartment> rst = new SynRst<SynDepartment>();
    // Type "1" together with the second argument "1" selects the department variant, matching
    // SynDepartment as the element type.
    q.setType("1");
    q.setInterfaceType("0");
    try {
      rst = addressBookSynchronizeService.basicInfoSyn(q, "1");
      log.info("(通讯录)同步单位信息成功");
    } catch (Exception e) {
      rst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
      log.error("(通讯录)单位同步失败：" + e.getMessage(), e);
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 同步单位信息
   */
  @RequestMapping("/addressBookSynControl/getDepartment.do")
  public void getDepartment(HttpServletRequest req, HttpServletResponse resp, SynQueryParamBean q) {
    log.debug("同步单位信息");
    SynRst<SynDepartment> rst = new SynRst<SynDepartment>();

    // Same single-entry paging as getPerson, with type left as the client sent it.
    q.setPageNo("1");
    q.setPageSize("1");
    q.setInterfaceType("0");

    try {
      rst = addressBookSynchronizeService.basicInfoSyn(q, "1");
      log.info("(通讯录)同步单位信息成功");
    } catch (Exception e) {
      rst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
      log.error("(通讯录)单位同步失败：" + e.getMessage(), e);
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 通讯录检测接口
   */
  @RequestMapping("/addressBookSynControl/getAddressBookCheck.do")
  public void getAddressBookCheck(HttpServletRequest req, HttpServletResponse resp,
                                  SynQueryParamBean q) {
    log.debug("通讯录检测接口");
    SynRst<AddressBookCheckBean> rst = new SynRst<AddressBookCheckBean>();
    try {
      // The bound query is passed on as is; no fields are forced for the check.
      rst = addressBookSynchronizeService.getAddressBookCheck(q);
      log.info("通讯录检测接口成功");
    } catch (Exception e) {
      rst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
      log.error("通讯录检测接口：" + e.getMessage(), e);
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 更新人员信息时间戳接口
   */
  @RequestMapping("/addressBookSynControl/updatePersonTime.do")
  public void updatePersonTime(HttpServletRequest req, HttpServletResponse resp,
                               SynQueryParamBean q) {
    log.debug("更新人员信息时间戳接口");
    SynRst<AddressBookCheckBean> rst = new SynRst<AddressBookCheckBean>();
    try {
      // Same error handling as the sync endpoints: any exception becomes code "1" with the
      // resource-bundle error text.
      rst = addressBookSynchronizeService.updatePersonTime(q);
      log.info("更新人员信息时间戳接口成功");
    } catch (Exception e) {
      rst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
      log.error("更新人员信息时间戳接口接口：" + e.getMessage(), e);
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 修改单点登陆密码接口
   */
  @RequestMapping("/addressBookSynControl/updatepassword.do")
  public void updatePassword(HttpServletResponse resp, HttpServletRequest req,
                             UpdatePasswordParam q) {
    Result rst = null;
    log.debug("修改密码接口");
    try {
      // On failure the Result carries the exception's own message rather than resource-bundle
      // text.
      rst = singleSignOnService.updatePassword(q);
    } catch (Exception e) {
      log.error("用户修改密码失败：" + e.getMessage());
      rst = new Result("1", e.getMessage());
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 获取上级单位id接口
   */
  @RequestMapping("/addressBookSynControl/superiorDep.do")
  public void superiorDep(HttpServletResponse resp, HttpServletRequest req, String depId) {
    log.debug("获取上级单位id接口");
    SynRst<String> rst = new SynRst<String>();
    // Collects the ids of the departments that getHLDep returns for depId, in the order the
    // service returns them.
    List<String> list = new ArrayList<String>();
    try {
      List<Department> deptList = addressBookSynchronizeService.getHLDep(depId);
      // setList is called only inside the loop, so when getHLDep returns an empty list the
      // result's list is never set and keeps SynRst's default.
      for (Department department : deptList) {
        list.add(department.getId());
        rst.setList(list);
      }
    } catch (Exception e) {
      log.error("获取上级单位id失败：" + e.getMessage());
      // Here the failure is set from a Result object instead of a code and message pair, and the
      // text is the exception's message.
      rst.setResult(new Result("1", e.getMessage()));
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 图片上传接口
   */
  @RequestMapping("/addressBookSynControl/createPersonImage.do")
  public void createPersonImage(HttpServletResponse resp, HttpServletRequest req,
                                PersonImage personImage) {
    SynRst<String> rst = new SynRst<String>();
    log.debug("上传人员头像接口");
    try {
      addressBookSynchronizeService.saveOrUpdatePersonImage(personImage);
      // The success code "0" and message are set only when the save returned without throwing.
      rst.setResult("0", MessageManager.getProMessage(message, "syn.basicinfosynservice.success"));
    } catch (Exception e) {
      log.error("上传人员头像失败：" + e.getMessage());
      rst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

  /**
   * 更新首次登陆时间
   *
   * @param personId
   */
  @RequestMapping("/addressBookSynControl/updatePersonTimeForFirstLogin.do")
  public void updatePersonLastTimeForFirstLogin(String personId, HttpServletRequest req,
                                                HttpServletResponse resp, ModelMap map) {
    // There is no try/catch here: the int from the service is serialised directly, and an
    // exception propagates to Spring instead of producing a JSON error body.
    int ret = addressBookSynchronizeService.updatePersonLastTimeForFirstLogin(personId);
    Util.writeUtf8Text(resp, Util.toJsonStr(ret));
  }

  /**
   * 修改私人手机号接口
   */
  @RequestMapping("/addressBookSynControl/updatePersonOfficePhone.do")
  public void updatePersonOfficePhone(HttpServletResponse resp, HttpServletRequest req,
                               UpdatePersonalMobileParam q) {
    Result rst = null;
    log.debug("修改私人手机号接口");
    try {
      // Follows the updatePassword pattern: the service's Result is written as is, and on failure
      // a Result with code "1" and the exception message replaces it.
      rst = addressBookSynchronizeService.updatePersonOfficePhone(q);
    } catch (Exception e) {
      log.error("用户修改私人手机号失败：" + e.getMessage());
      rst = new Result("1", e.getMessage());
    }
    Util.writeUtf8Text(resp, Util.toJsonStr(rst));
  }

}

/*
 * Contract for address-book sync: paged reads of persons or departments, a count check, and writes
 * to person rows and their images.
 */
package pams.function.jingxin.addressbook.service;

import com.xdja.pams.bims.entity.Department;
import com.xdja.pams.sso.bean.Result;
import com.xdja.pams.sso.bean.SynRst;

import java.util.List;

import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.UpdatePersonalMobileParam;
import pams.function.jingxin.addressbook.entity.PersonImage;

/**
 * 通讯录信息同步
 */
public interface AddressBookSynchronizeService {

  /**
   * 人员（type "0"）或单位（type "1"）同步
   */
  SynRst basicInfoSyn(SynQueryParamBean q, String type);

  /**
   * Answers a one-element list holding the counts and newest update times.
   */
  SynRst getAddressBookCheck(SynQueryParamBean q);

  /**
   * The implementation throws IllegalArgumentException for an unknown id rather than returning a
   * failure flag.
   */
  SynRst updatePersonTime(SynQueryParamBean q);

  /**
   * 上级单位，由近及远
   */
  List<Department> getHLDep(String depId);

  void saveOrUpdatePersonImage(PersonImage personImage);

  /**
   * The implementation returns 1 on the first call for a person, and 0 afterwards or for an
   * unknown id.
   */
  int updatePersonLastTimeForFirstLogin(String personId);

  Result updatePersonOfficePhone(UpdatePersonalMobileParam q);
}

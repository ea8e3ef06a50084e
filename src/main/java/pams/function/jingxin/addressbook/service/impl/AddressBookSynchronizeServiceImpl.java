/*
 * Serves address-book sync over a single JdbcTemplate with no state of its own beyond the
 * database. It gives paged, optionally incremental reads of persons (with their image) or
 * departments, a counts-and-newest-times check, a walk up the department tree, and writes to
 * person rows and images. updatePersonTime and updatePersonOfficePhone set t_person.update_time to
 * the current epoch milliseconds. basicInfoSyn then filters on that column with a strict
 * greater-than, so those persons reappear in incremental syncs. Success answers carry flag "0" and
 * the text of one message key.
 */
package pams.function.jingxin.addressbook.service.impl;

import com.xdja.pams.bims.entity.Department;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.sso.bean.Result;
import com.xdja.pams.sso.bean.SynDepartment;
import com.xdja.pams.sso.bean.SynRst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import pams.function.jingxin.addressbook.bean.AddressBookCheckBean;
import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.UpdatePersonalMobileParam;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.service.AddressBookSynchronizeService;

@Service
public class AddressBookSynchronizeServiceImpl implements AddressBookSynchronizeService {
  /**
   * LEFT JOIN keeps persons that have no image row, with image null. WHERE 1 = 1 lets each
   * optional filter be appended as " AND ...". Column names map onto SynPersonBean properties by
   * BeanPropertyRowMapper's underscore-to-camel matching.
   */
  private static final String PERSON_SQL = "SELECT t.id, t.code, t.name, t.dep_id, t.mobile, t.update_time, i.image"
      + " FROM t_person t LEFT JOIN t_person_image i ON i.person_id = t.id WHERE 1 = 1";
  /**
   * Mapped onto SynDepartment; parent_id fills the parentId it inherits from Department.
   */
  private static final String DEP_SQL = "SELECT t.id, t.code, t.name, t.parent_id, t.update_time FROM t_department t WHERE 1 = 1";

  @Autowired
  private JdbcTemplate jdbcTemplate;

  @Autowired
  private ResourceBundleMessageSource message;

  @Override
  public SynRst basicInfoSyn(SynQueryParamBean q, String type) {
    // A null or non-numeric page value throws NumberFormatException here, before any SQL runs.
    int pageSize = Integer.parseInt(q.getPageSize());
    // Pages are 1-based: pageNo 2 with pageSize 1 gives offset 1, skipping the first row.
    int offset = (Integer.parseInt(q.getPageNo()) - 1) * pageSize;
    // Only type "0" selects persons; any other value, null included, selects departments. The bean
    // class chosen below must follow the same test.
    StringBuilder sql = new StringBuilder("0".equals(type) ? PERSON_SQL : DEP_SQL);
    List<Object> args = new ArrayList<Object>();
    // A null, empty or whitespace id adds no filter.
    if (StringUtils.isNotBlank(q.getId())) {
      sql.append(" AND t.id = ?");
      args.add(q.getId());
    }
    // 增量同步：只取该时间之后更新的记录
    if (q.getUpdateTime() != null) {
      // Strict comparison: with updateTime 1000, a row whose update_time is exactly 1000 is left
      // out.
      sql.append(" AND t.update_time > ?");
      args.add(q.getUpdateTime());
    }
    // Ordering by update_time and then id keeps the order stable across pages while the data is
    // unchanged. It also puts the newest time last, ready for the next incremental request.
    sql.append(" ORDER BY t.update_time, t.id LIMIT ? OFFSET ?");
    // Arguments are added in the same order as their placeholders were appended: id, then time,
    // then LIMIT, then OFFSET.
    args.add(pageSize);
    args.add(offset);
    Class<?> beanClass = "0".equals(type) ? SynPersonBean.class : SynDepartment.class;
    SynRst rst = new SynRst();
    // An empty page still answers flag "0", with an empty list.
    rst.setList(jdbcTemplate.query(sql.toString(), BeanPropertyRowMapper.newInstance(beanClass), args.toArray()));
    rst.setResult("0", success());
    return rst;
  }

  @Override
  public SynRst getAddressBookCheck(SynQueryParamBean q) {
    // A single row of four scalar subqueries. On empty tables the counts are 0 and the MAX values
    // are NULL.
    AddressBookCheckBean check = jdbcTemplate.queryForObject("SELECT (SELECT COUNT(*) FROM t_person) person_count,"
        + " (SELECT COUNT(*) FROM t_department) dep_count, (SELECT MAX(update_time) FROM t_person) person_update_time,"
        + " (SELECT MAX(update_time) FROM t_department) dep_update_time",
        BeanPropertyRowMapper.newInstance(AddressBookCheckBean.class));
    SynRst rst = new SynRst();
    rst.setList(Collections.singletonList(check));
    rst.setResult("0", success());
    return rst;
  }

  @Override
  public SynRst updatePersonTime(SynQueryParamBean q) {
    // An update count of 0 means no person has this id, which also happens for a null id.
    if (jdbcTemplate.update("UPDATE t_person SET update_time = ? WHERE id = ?", System.currentTimeMillis(), q.getId()) == 0) {
      throw new IllegalArgumentException("人员不存在：" + q.getId());
    }
    SynRst rst = new SynRst();
    rst.setResult("0", success());
    return rst;
  }

  @Override
  public List<Department> getHLDep(String depId) {
    String sql = "SELECT id, code, name, parent_id FROM t_department WHERE id = ?";
    BeanPropertyRowMapper<Department> mapper = BeanPropertyRowMapper.newInstance(Department.class);
    List<Department> superiors = new ArrayList<Department>();
    List<Department> found = jdbcTemplate.query(sql, mapper, depId);
    // Walks up the tree one query per level, adding each parent found; the starting department
    // itself is never added. For example, d3 (parent d2, whose parent is d1) gives [d2, d1]. The
    // walk stops at a blank parent id or at a parent id that matches no row, and an unknown
    // starting id gives an empty list.
    while (!found.isEmpty() && StringUtils.isNotBlank(found.get(0).getParentId())) {
      found = jdbcTemplate.query(sql, mapper, found.get(0).getParentId());
      superiors.addAll(found);
    }
    return superiors;
  }

  @Override
  public void saveOrUpdatePersonImage(PersonImage personImage) {
    // H2's MERGE ... KEY (person_id) inserts the row, or replaces the one with the same person_id,
    // so each person keeps at most one image.
    jdbcTemplate.update("MERGE INTO t_person_image (person_id, image, update_time) KEY (person_id) VALUES (?, ?, ?)",
        personImage.getPersonId(), personImage.getImage(), System.currentTimeMillis());
  }

  @Override
  public int updatePersonLastTimeForFirstLogin(String personId) {
    // The IS NULL condition makes this a write-once: the first call updates one row, and later
    // calls update none.
    return jdbcTemplate.update("UPDATE t_person SET first_login_time = ? WHERE id = ? AND first_login_time IS NULL",
        System.currentTimeMillis(), personId);
  }

  @Override
  public Result updatePersonOfficePhone(UpdatePersonalMobileParam q) {
    // A blank mobile is rejected with flag "1" before the database is touched.
    if (StringUtils.isBlank(q.getMobile())) {
      return new Result("1", "手机号不能为空");
    }
    // update_time is bumped with the mobile, so the change reaches incremental sync.
    if (jdbcTemplate.update("UPDATE t_person SET mobile = ?, update_time = ? WHERE id = ?", q.getMobile(),
        System.currentTimeMillis(), q.getPersonId()) == 0) {
      return new Result("1", "人员不存在");
    }
    return new Result("0", success());
  }

  /**
   * Text of the shared success message key, resolved on each call.
   */
  private String success() {
    return MessageManager.getProMessage(message, "syn.basicinfosynservice.success");
  }
}

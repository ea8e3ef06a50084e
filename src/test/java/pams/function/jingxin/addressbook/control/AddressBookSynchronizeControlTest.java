/*
 * Exercises the address-book sync controller end to end through MockMvc, against the Spring MVC
 * context and an in-memory H2 database. Before every test, setUp clears the tables and reseeds the
 * same rows, so the tests do not depend on their order. Small helpers issue a GET under
 * /addressBookSynControl/ and return the raw body, the parsed JSON, its list or its result flag.
 * The assertions derive their expected values from the seeded times, ids and passwords.
 */
package pams.function.jingxin.addressbook.control;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive when connections close, so the rows
 * seeded in setUp are still there for each request.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
@TestPropertySource(properties = "jdbc.url=jdbc:h2:mem:pams;DB_CLOSE_DELAY=-1")
public class AddressBookSynchronizeControlTest {
  @Autowired
  private WebApplicationContext context;
  @Autowired
  private JdbcTemplate jdbcTemplate;
  private MockMvc mvc;

  @Before
  public void setUp() {
    mvc = MockMvcBuilders.webAppContextSetup(context).build();
    // Seeds the department chain d1 <- d2 <- d3 with update times 1000, 2000 and 3000. It also
    // seeds person p1 (time 1000, in d3, password pw1) and person p2 (time 2000, in d2, password
    // pw2).
    jdbcTemplate.batchUpdate("DELETE FROM t_person_image", "DELETE FROM t_person", "DELETE FROM t_department",
        "INSERT INTO t_department VALUES ('d1', '001', 'top', NULL, 1000), ('d2', '002', 'mid', 'd1', 2000),"
            + " ('d3', '003', 'low', 'd2', 3000)",
        "INSERT INTO t_person (id, code, name, dep_id, mobile, password, update_time) VALUES"
            + " ('p1', 'u1', 'one', 'd3', '111', 'pw1', 1000), ('p2', 'u2', 'two', 'd2', '222', 'pw2', 2000)");
  }

  /**
   * Returns the body as text whatever the status, so error answers can be asserted too.
   */
  private String body(String url) throws Exception {
    return mvc.perform(get("/addressBookSynControl/" + url)).andReturn().getResponse().getContentAsString();
  }

  private JSONObject call(String url) throws Exception {
    return JSON.parseObject(body(url));
  }

  private JSONArray list(String url) throws Exception {
    return call(url).getJSONArray("list");
  }

  /**
   * Throws NullPointerException if the answer has no "result" object.
   */
  private String flag(String url) throws Exception {
    return call(url).getJSONObject("result").getString("flag");
  }

  @Test
  public void personSyncIsPagedInUpdateOrderAndIncremental() throws Exception {
    // Ordered by time, the persons are p1 (1000) then p2 (2000); pageNo 2 with pageSize 1 is
    // offset 1, which gives p2.
    assertEquals("p2", list("getPersoninfosyn.do?pageNo=2&pageSize=1").getJSONObject(0).getString("id"));
    // The time filter is strict, so p1, updated at exactly 1000, is excluded.
    JSONArray changed = list("getPersoninfosyn.do?pageNo=1&pageSize=10&updateTime=1000");
    assertEquals(1, changed.size());
    assertEquals("p2", changed.getJSONObject(0).getString("id"));
    // A non-numeric page number must come back as flag "1", not as an error page.
    assertEquals("1", flag("getPersoninfosyn.do?pageNo=x&pageSize=10"));
  }

  @Test
  public void getPersonNarrowsToThePerson() throws Exception {
    JSONArray persons = list("getPerson.do?id=p2");
    assertEquals(1, persons.size());
    assertEquals("two", persons.getJSONObject(0).getString("name"));
  }

  @Test
  public void departmentSyncAndOneDepartment() throws Exception {
    // d2 (2000) and d3 (3000) are later than 1000; d1 (1000) is not.
    assertEquals(2, list("getDepartmentinfosyn.do?pageNo=1&pageSize=10&updateTime=1000").size());
    assertEquals("d2", list("getDepartment.do?id=d3").getJSONObject(0).getString("parentId"));
  }

  @Test
  public void addressBookCheckCountsAndNewestTimes() throws Exception {
    // Three departments with newest time 3000, and two persons with newest time 2000.
    assertEquals(JSON.parseObject("{\"depCount\":3,\"depUpdateTime\":3000,\"personCount\":2,\"personUpdateTime\":2000}"),
        list("getAddressBookCheck.do").getJSONObject(0));
  }

  @Test
  public void updatePersonTimeBringsPersonIntoIncrementalSync() throws Exception {
    // p1's time becomes the current time, later than 1000, so the incremental query from 1000 now
    // returns both persons.
    assertEquals("0", flag("updatePersonTime.do?id=p1"));
    assertEquals(2, list("getPersoninfosyn.do?pageNo=1&pageSize=10&updateTime=1000").size());
    assertEquals("1", flag("updatePersonTime.do?id=nobody"));
  }

  @Test
  public void updatePasswordNeedsTheOldPassword() throws Exception {
    // The same request is sent twice: the first changes pw1 to "new", so the second one's old
    // password no longer matches.
    assertEquals("0", call("updatepassword.do?personId=p1&oldPassword=pw1&newPassword=new").getString("flag"));
    assertEquals("1", call("updatepassword.do?personId=p1&oldPassword=pw1&newPassword=new").getString("flag"));
  }

  @Test
  public void superiorDepListsSuperiorsNearestFirst() throws Exception {
    // Expects only the superior ids, nearest first; d3 itself is not listed.
    assertEquals("[\"d2\",\"d1\"]", list("superiorDep.do?depId=d3").toJSONString());
    // An unknown department answers an empty JSON object, not an empty list.
    assertEquals("{}", body("superiorDep.do?depId=nowhere"));
  }

  @Test
  public void secondImageReplacesTheFirst() throws Exception {
    assertEquals("0", flag("createPersonImage.do?personId=p1&image=AAAA"));
    assertEquals("0", flag("createPersonImage.do?personId=p1&image=BBBB"));
    // getPerson reads the image through the join, so the later value must be the one returned.
    assertEquals("BBBB", list("getPerson.do?id=p1").getJSONObject(0).getString("image"));
  }

  @Test
  public void firstLoginIsRecordedOnce() throws Exception {
    // The body is the updated-row count: 1 the first time, then 0 once the first-login time is
    // set.
    assertEquals("1", body("updatePersonTimeForFirstLogin.do?personId=p1"));
    assertEquals("0", body("updatePersonTimeForFirstLogin.do?personId=p1"));
  }

  @Test
  public void updatePersonOfficePhoneStoresMobile() throws Exception {
    assertEquals("0", call("updatePersonOfficePhone.do?personId=p2&mobile=999").getString("flag"));
    assertEquals("999", list("getPerson.do?id=p2").getJSONObject(0).getString("mobile"));
    // An empty mobile and an unknown person must both fail.
    assertEquals("1", call("updatePersonOfficePhone.do?personId=p2&mobile=").getString("flag"));
    assertEquals("1", call("updatePersonOfficePhone.do?personId=nobody&mobile=1").getString("flag"));
  }
}

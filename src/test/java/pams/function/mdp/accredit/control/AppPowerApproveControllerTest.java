/*
 * Drives the approval controller under /accredit/appPowerApproveController/ through MockMvc, while
 * a local MdpServer answers remote calls from a JSON records file. Before each test a new server
 * starts on a free port, and the MDP_SERVER_URL system property is set to its address.
 * SystemConfigService returns a system property of that name ahead of config.properties. tearDown
 * stops the server and clears the property, so later tests do not inherit it.
 */
package pams.function.mdp.accredit.control;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import mdp.MdpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
@TestPropertySource(properties = "jdbc.url=jdbc:h2:mem:pams;DB_CLOSE_DELAY=-1")
public class AppPowerApproveControllerTest {
    private static final String URL = "/accredit/appPowerApproveController/";
    @Autowired
    private WebApplicationContext context;
    /**
     * JUnit creates a new instance for each test method, so this session is shared only by the
     * requests of one test.
     */
    private final MockHttpSession session = new MockHttpSession();
    private MockMvc mvc;
    private HttpServer mdp;
    private String mdpUrl;

    @Before
    public void setUp() throws Exception {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // Port 0 asks for any free port, which is read back from the server's address on the next
        // line.
        mdp = MdpServer.start(0, "stubs/mdp-records.json");
        mdpUrl = "http://127.0.0.1:" + mdp.getAddress().getPort();
        System.setProperty("MDP_SERVER_URL", mdpUrl);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        mdp.stop(0);
        System.clearProperty("MDP_SERVER_URL");
    }

    private JSONObject call(String url) throws Exception {
        return JSON.parseObject(mvc.perform(get(URL + url).session(session)).andReturn().getResponse().getContentAsString());
    }

    @Test
    public void indexOpensTheMenuPageOrTheErrorPage() throws Exception {
        mvc.perform(get(URL + "index.do?menuId=appPowerApprove&parentId=mdp").session(session))
                .andExpect(view().name("accredit/appPowerApprove"));
        // An unknown menuId must end on the error view with its errMsg rather than propagating the
        // exception; the base controller's setMenuInfo throws when no menu.<id> entry exists.
        mvc.perform(get(URL + "index.do?menuId=unknown").session(session))
                .andExpect(view().name("error/error")).andExpect(model().attribute("errMsg", "系统异常"));
    }

    @Test
    public void listFiltersAndPages() throws Exception {
        // Filtering on state 0 must give flag "0" and two waiting records.
        JSONObject waiting = call("list.do?page=1&rows=10&state=0");
        assertEquals("0", waiting.getString("flag"));
        assertEquals(2, waiting.getIntValue("total"));
        // Without a filter, the second page of three rows is expected to hold one record.
        assertEquals(1, call("list.do?page=2&rows=3").getJSONArray("rows").size());
    }

    @Test
    public void listFailsWithoutAWorkingMdpServer() throws Exception {
        // An empty address and a path the server does not answer must both give flag "1"; tearDown
        // removes the overridden property.
        System.setProperty("MDP_SERVER_URL", "");
        assertEquals("1", call("list.do?page=1&rows=10").getString("flag"));
        System.setProperty("MDP_SERVER_URL", mdpUrl + "/missing");
        assertEquals("1", call("list.do?page=1&rows=10").getString("flag"));
    }

    @Test
    public void auditSetsTheState() throws Exception {
        // After record 1 is audited to state 2, two records are expected in state 2. An unknown id
        // 99 must fail.
        assertEquals("0", call("audit.do?id=1&state=2").getString("flag"));
        assertEquals(2, call("list.do?page=1&rows=10&state=2").getIntValue("total"));
        assertEquals("1", call("audit.do?id=99&state=2").getString("flag"));
    }

    @Test
    public void cancelPowerCancelsTheRecord() throws Exception {
        // After record 3 is cancelled, one record is expected in state 3. An unknown id must fail.
        assertEquals("0", call("cancelPower.do?id=3").getString("flag"));
        assertEquals(1, call("list.do?page=1&rows=10&state=3").getIntValue("total"));
        assertEquals("1", call("cancelPower.do?id=99").getString("flag"));
    }
}

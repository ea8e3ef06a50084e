package mdp;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for the remote MDP server: app permission records (id, user, app, state) read from a
 * JSON file and kept in memory. Usage: MdpServer PORT RECORDS.json
 */
public class MdpServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    public static HttpServer start(int port, String recordsFile) throws IOException {
        List<JSONObject> records = JSON.parseArray(Files.readString(Paths.get(recordsFile)), JSONObject.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appPowerApproveController/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            JSONObject parameter = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8))
                    .getJSONObject("parameter");
            byte[] body;
            synchronized (records) {
                body = answer(records, path.substring(path.lastIndexOf('/') + 1), parameter).toJSONString().getBytes(UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static JSONObject answer(List<JSONObject> records, String action, JSONObject parameter) {
        JSONObject answer = new JSONObject();
        answer.put("code", "200");
        String state = parameter.getString("state");
        if ("list.do".equals(action)) {
            List<JSONObject> matching = records.stream()
                    .filter(r -> StringUtils.isEmpty(state) || state.equals(r.getString("state"))).collect(Collectors.toList());
            int pageSize = parameter.getIntValue("pageSize");
            int from = Math.min((parameter.getIntValue("pageNo") - 1) * pageSize, matching.size());
            JSONObject data = new JSONObject();
            data.put("count", matching.size());
            data.put("data", matching.subList(from, Math.min(from + pageSize, matching.size())));
            answer.put("data", data);
            return answer;
        }
        String id = parameter.getString("id");
        JSONObject record = records.stream().filter(r -> r.getString("id").equals(id)).findFirst().orElse(null);
        if (record == null || !action.matches("audit\\.do|disable\\.do")) {
            answer.put("code", "404");
            answer.put("message", "no record " + id + " for " + action);
        } else {
            record.put("state", "audit.do".equals(action) ? state : "3");
        }
        return answer;
    }
}

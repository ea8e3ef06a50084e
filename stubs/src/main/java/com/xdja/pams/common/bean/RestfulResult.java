package com.xdja.pams.common.bean;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for the platform's RESTful answer: code "200" carries data, any other code a message. */
public class RestfulResult {
    public static JSONObject checkCodeAndGetData(String result) {
        JSONObject answer = JSONObject.parseObject(result);
        if (!"200".equals(answer.getString("code"))) {
            throw new RuntimeException(answer.getString("message"));
        }
        return answer.getJSONObject("data");
    }
}

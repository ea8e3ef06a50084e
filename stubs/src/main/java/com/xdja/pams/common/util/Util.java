package com.xdja.pams.common.util;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletResponse;

/** Stand-in for the platform's utility class: JSON text and UTF-8 answers. */
public class Util {
    public static String toJsonStr(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static void writeUtf8Text(HttpServletResponse response, String text) {
        response.setContentType("text/plain;charset=UTF-8");
        try {
            response.getWriter().write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

package com.xdja.pams.common.util;

import java.util.Locale;

import org.springframework.context.support.ResourceBundleMessageSource;

/** Stand-in for the platform's message helper: the text of a key in the messages file. */
public class MessageManager {
    public static String getProMessage(ResourceBundleMessageSource message, String key) {
        return message.getMessage(key, null, Locale.getDefault());
    }
}

package com.xdja.pams.syms.service;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's system configuration: a code's value from config.properties,
 * where a system property of the same name wins.
 */
@Service
public class SystemConfigService {
    private final Properties config;

    public SystemConfigService() throws IOException {
        config = PropertiesLoaderUtils.loadProperties(new EncodedResource(new ClassPathResource("config.properties"), "UTF-8"));
    }

    public String getValueByCode(String code) {
        return System.getProperty(code, config.getProperty(code));
    }
}

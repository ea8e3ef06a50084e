package com.xdja.pams.logms.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/** Stand-in for the platform's system log: each operation record is one line of the log. */
@Service
public class SystemLogService {
    private static final Logger log = LoggerFactory.getLogger(SystemLogService.class);

    public void saveOperateLog(String personCode, String personName, String depCode, String depName,
                               String ip, int operateType, int operateResult, String objectId,
                               String objectName, String content, String menuCode, String menuName) {
        log.info("operate: person={} {}, dep={} {}, ip={}, type={}, result={}, object={} {}, content={}, menu={} {}",
                personCode, personName, depCode, depName, ip, operateType, operateResult, objectId,
                objectName, content, menuCode, menuName);
    }
}

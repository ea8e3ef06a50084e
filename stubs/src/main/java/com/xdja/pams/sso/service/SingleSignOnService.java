package com.xdja.pams.sso.service;

import com.xdja.pams.sso.bean.Result;
import com.xdja.pams.sso.bean.UpdatePasswordParam;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Stand-in for the platform's single sign-on: only the password change, on the persons table. */
@Service
public class SingleSignOnService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    public Result updatePassword(UpdatePasswordParam param) {
        List<String> stored = jdbcTemplate.queryForList("SELECT password FROM t_person WHERE id = ?",
                String.class, param.getPersonId());
        if (stored.isEmpty() || !StringUtils.equals(stored.get(0), param.getOldPassword())) {
            return new Result("1", "原密码错误");
        }
        if (StringUtils.isBlank(param.getNewPassword())) {
            return new Result("1", "新密码不能为空");
        }
        jdbcTemplate.update("UPDATE t_person SET password = ? WHERE id = ?", param.getNewPassword(), param.getPersonId());
        return new Result("0", "修改密码成功");
    }
}

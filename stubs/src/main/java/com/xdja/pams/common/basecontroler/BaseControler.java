package com.xdja.pams.common.basecontroler;

import com.xdja.pams.bims.entity.Department;
import com.xdja.pams.bims.entity.Person;
import com.xdja.pams.common.bean.Operator;
import com.xdja.pams.syms.service.SystemConfigService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * Stand-in for the platform's base controller. Sign-in and menus are not rebuilt: the signed-in
 * person is the user named in config.properties (person.*), and each menu is a line
 * menu.ID=code,name,link page.
 */
public class BaseControler {
    @Autowired
    private SystemConfigService systemConfigService;

    protected Person person;
    protected Operator operator;
    protected String menuCode;
    protected String menuName;
    protected String menuLinkPage;

    @ModelAttribute
    public void signIn(HttpServletRequest request) {
        Department department = new Department();
        department.setCode(systemConfigService.getValueByCode("person.depCode"));
        department.setName(systemConfigService.getValueByCode("person.depName"));
        person = new Person(systemConfigService.getValueByCode("person.code"),
                systemConfigService.getValueByCode("person.name"), department);
        operator = new Operator(request.getRemoteAddr());
    }

    public void setMenuInfo(HttpServletRequest request, String menuId, String parentId) {
        String menu = systemConfigService.getValueByCode("menu." + menuId);
        if (menu == null) {
            throw new IllegalArgumentException("unknown menu: " + menuId);
        }
        String[] fields = menu.split(",");
        menuCode = fields[0];
        menuName = fields[1];
        menuLinkPage = fields[2];
    }
}

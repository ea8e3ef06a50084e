package com.xdja.pams.bims.entity;

/** Stand-in for the platform's person entity: the signed-in person. */
public class Person {
    private final String code;
    private final String name;
    private final Department department;

    public Person(String code, String name, Department department) {
        this.code = code;
        this.name = name;
        this.department = department;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
    public Department getDepartment() { return department; }
}

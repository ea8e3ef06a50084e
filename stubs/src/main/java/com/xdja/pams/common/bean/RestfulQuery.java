package com.xdja.pams.common.bean;

/** Stand-in for the platform's RESTful request body: the parameters, sent as JSON. */
public class RestfulQuery<T> {
    private final T parameter;

    private RestfulQuery(T parameter) {
        this.parameter = parameter;
    }

    public static <T> RestfulQuery<T> getRestfulQuery(T parameter) {
        return new RestfulQuery<T>(parameter);
    }

    public T getParameter() { return parameter; }
}

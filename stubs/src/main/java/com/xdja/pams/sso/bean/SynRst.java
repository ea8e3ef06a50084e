package com.xdja.pams.sso.bean;

import java.util.List;

/** Stand-in for the platform's sync answer: a result and a list. */
public class SynRst<T> {
    private Result result;
    private List<T> list;

    public void setResult(String flag, String message) { result = new Result(flag, message); }
    public void setResult(Result result) { this.result = result; }
    public Result getResult() { return result; }
    public void setList(List<T> list) { this.list = list; }
    public List<T> getList() { return list; }
}

/*
 * Lists multi-evaluation homework templates of one category from
 * "v1/poll/get-homework-multi-eval-template". Each returned template is stamped with a type string
 * derived from the requested category. type is sent as parent_type and read again by setResult
 * after the reply, so changing it in between relabels the results.
 */
package com.melsanor.http.api.body.template;

import json.JsonParser;

import com.library.util.Res;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 模板获取列表接口
 */
public class ApiTemplateListGet implements ApiBody {

    public @interface TemplateType {
        int MINE = 1;
        int ENT = 4;
        int UMU = 3;
    }

    public List<TemplateData> moulds;
    /**
     * page and size are never set in this class, so requests always send "0" for both.
     */
    private int page = 0;
    private int size = 0;
    @TemplateType
    public int type;

    private @Res.HomeworkTemplateType
    String getMouldType(@TemplateType int type) {
        // MINE maps to "1" and ENT to "4". UMU, or any other value such as 7, falls to "3".
        String mouldType;
        switch (type) {
            case TemplateType.MINE:
                mouldType = "1";
                break;
            case TemplateType.ENT:
                mouldType = "4";
                break;
            default:
                mouldType = "3";
        }
        return mouldType;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/poll/get-homework-multi-eval-template", 1, this);
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            moulds = JsonParser.parseList(json.optJSONArray("list"), TemplateData.class);
            // Stamping runs only when parsing produced a list.
            if (moulds != null) {
                String mouldType = getMouldType(type);
                for (TemplateData mould : moulds) {
                    mould.type = mouldType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();

        data.put("parent_type", String.valueOf(type));
        data.put("page", String.valueOf(page));
        data.put("size",String.valueOf(size));

        return data;
    }

    @Override
    public String getJson() {
        return null;
    }
}

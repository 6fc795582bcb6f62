/*
 * Turns a JSON object's "name" string into a list of ActionParser entries, one for each
 * ';'-separated command whose ActionType is not None. Each entry keeps its raw text and the
 * quote-stripped arguments found between its parentheses. parseActions calls splitActions and then
 * parseArguments in that order. applyTidAction then takes one parsed entry and, for a
 * three-argument "tid" command, stores the two values through TidStore.
 */
package com.alipay.sdk.m.bridge;

import android.text.TextUtils;

import com.alipay.sdk.app.biz.SdkStore;
import com.alipay.sdk.app.tid.TidStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 包装一个 ActionType，同时保存指令文本及其参数
 */
public class ActionParser {
    public ActionType type;

    public String text;

    /**
     * Null when the command text has no '(' before a later ')'; parseActions sets it after
     * construction.
     */
    public String[] arguments;

    public ActionParser(String text) {
        this.text = text;
    }

    public ActionParser(String text, ActionType type){
        this.text = text;
        this.type = type;
    }

    /**
     * 解析 Json 串，从而获取动作指令队列
     */
    public static List<ActionParser> parseActions(JSONObject action) {
        List<ActionParser> actions = new ArrayList<ActionParser>();
        if (action == null) {
            return actions;
        }

        // A missing or empty "name" makes splitActions return null, so the result is an empty
        // list, never null.
        String strActions = action.optString("name", "");

        String[] stringsAction = splitActions(strActions);
        if (stringsAction == null) {
            return actions;
        }
        for (int i = 0; i < stringsAction.length; i++) {
            ActionType actionType = ActionType.fromName(stringsAction[i]);
            if (actionType != ActionType.None) {
                ActionParser parser = new ActionParser(stringsAction[i], actionType);
                String[] args = parseArguments(stringsAction[i]);
                parser.arguments = args;
                actions.add(parser);
            }
        }

        return actions;
    }
	
	public static void applyTidAction(ActionParser action) {
		String[] arguments = action.getArguments();
        // Only commands parsed to exactly three arguments, such as tid('tid','k','v'), are
        // handled; anything else, including null arguments, is ignored.
        if (arguments == null || arguments.length != 3) {
            return;
        }

        if (TextUtils.equals("tid", arguments[0])) {
            TidStore store = TidStore.getInstance(SdkStore.getInstance().getContext());
            // Both the key and the value must be non-empty, so a command like tid('tid','','v')
            // stores nothing.
            if (!TextUtils.isEmpty(arguments[1]) && !TextUtils.isEmpty(arguments[2])) {
                store.save(arguments[1], arguments[2]);
            }
        }
	}

    /**
     * 拆分 Action 指令字串，可能以 ; 分割有多个指令；字串为空时返回 null
     */
    public static String[] splitActions(String strActions) {
        if (!TextUtils.isEmpty(strActions)) {
            return strActions.split(";");
        }

        return null;
    }

    /**
     * 解析括号内的指令参数，去掉引号；没有合法括号时返回 null
     */
    public static String[] parseArguments(String strOneAction) {
        List<String> arguments = new ArrayList<String>();
        int pos1 = strOneAction.indexOf('(');
        // Using lastIndexOf keeps any nested parentheses inside the outer pair as part of the
        // argument string.
        int pos2 = strOneAction.lastIndexOf(')');
        if (pos1 == -1 || pos2 == -1 || pos2 <= pos1) {
            return null;
        }

        String strArguments = strOneAction.substring(pos1 + 1, pos2);
        // Splitting on quote-comma-quote keeps commas that sit inside a quoted value. For "'tid',
        // 'k', 'v'" the pieces are "'tid", "k" and "v'", and the quote removal below yields "tid",
        // "k", "v". The -1 limit keeps trailing empty pieces, so "()" gives one empty argument.
        String[] items = strArguments.split("' *, *'", -1);
        for (String item : items) {
            item = item.trim();
            item = item.replaceAll("'", "");
            item = item.replaceAll("\"", "");
            arguments.add(item);
        }

        return arguments.toArray(new String[0]);
    }

    public ActionType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String[] getArguments(){
        return arguments;
    }
}

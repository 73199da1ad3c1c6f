/*
 * Gson holder for the rule list that RichText.build applies to its text.
 */
package app.dialog5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RuleConfig {

    @SerializedName("rule_list")
    public List<TextRule> ruleList;

}

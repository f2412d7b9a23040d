/*
 * A named bundle of string-to-string variables. Values stay text, so a flag arrives as the string
 * true and the reader has to parse it.
 */
package com.talverex.ontheway.configs.variables;

import java.util.Map;

public class VariablesBundleDTO {
    private String mName;
    private Map<String, String> mVariables;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Map<String, String> getVariables() {
        return mVariables;
    }

    public void setVariables(Map<String, String> variables) {
        mVariables = variables;
    }
}

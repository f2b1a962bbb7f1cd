// Stand-in for IndexBar's BaseIndexPinyinBean: a list row indexed by the initial (A-Z, else #) of its getTarget() text.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {
    /** Set by IndexBar.setmSourceDatas; not part of the JSON. */
    private transient String baseIndexTag;

    /** The text the row is indexed by, e.g. a name. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String tag) {
        baseIndexTag = tag;
    }
}

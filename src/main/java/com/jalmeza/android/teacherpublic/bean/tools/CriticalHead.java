/*
 * Header entry for a critical period category, holding the category id, an icon and a text.
 * Equality and hashing use only the category id and the text, so two heads that differ only in
 * icon count as equal.
 */
package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CriticalHead extends Base{

    private String category_id;
    private String iconHead;
    private String textHead;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getIconHead() {
        return iconHead;
    }

    public void setIconHead(String iconHead) {
        this.iconHead = iconHead;
    }

    /**
     * Accepts CriticalHead or any subclass, and treats two null values in a field as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null){
            return  false;
        }else{
            //不同类之间的比较
            if (!CriticalHead.class.isAssignableFrom(object.getClass())){
                return false;
            }else {
                final CriticalHead other = (CriticalHead) object;
                if ((this.category_id == null) ? (other.category_id != null) : !this.category_id.equals(other.category_id)) {
                    return false;
                }
                if ((this.textHead == null) ? (other.textHead != null) : !this.textHead.equals(other.textHead)) {
                    return false;
                }
            }
        }
        return  true;
    }

    /**
     * Combines the same two fields as equals with seed 3 and factor 53, so the result is 8427 + 53
     * * category hash + text hash, and 8427 when both are null.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 53 * hash + (this.category_id != null ? this.category_id.hashCode() : 0);
        hash = 53 * hash + (this.textHead != null ? this.textHead.hashCode() : 0);
        return hash;
    }

    public String getTextHead() {
        return textHead;
    }

    public void setTextHead(String textHead) {
        this.textHead = textHead;
    }
}

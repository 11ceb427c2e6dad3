/*
 * Models one node of an address tree: an int key, a display name, the key of its parent, and a
 * list of child nodes of the same type. A whole hierarchy can therefore nest inside one root
 * object.
 */
package com.jalmeza.android.teacherpublic.bean.mgr;

import com.jalmeza.android.teacherpublic.bean.Entity;

import java.util.List;

public class AddressBean extends Entity
{
    private int address_key;

    private String address_name;

    /**
     * Refers to a parent by number only; nothing checks this key against the nodes held in child.
     */
    private int parent_key;

    private List<AddressBean> child;

    public int getAddress_key()
    {
        return address_key;
    }

    public void setAddress_key(int address_key)
    {
        this.address_key = address_key;
    }

    public String getAddress_name()
    {
        return address_name;
    }

    public void setAddress_name(String address_name)
    {
        this.address_name = address_name;
    }

    public int getParent_key()
    {
        return parent_key;
    }

    public void setParent_key(int parent_key)
    {
        this.parent_key = parent_key;
    }

    public List<AddressBean> getChild()
    {
        return child;
    }

    public void setChild(List<AddressBean> child)
    {
        this.child = child;
    }

    /**
     * Printing recurses through child, so one call renders the entire subtree beneath this node.
     */
    @Override
    public String toString() {
        return "AddressBean{" +
                "address_key=" + address_key +
                ", address_name='" + address_name + '\'' +
                ", parent_key=" + parent_key +
                ", child=" + child +
                '}';
    }
}

/*
 * Carries the result of creating a garden: its id and invite code, plus a garden name kept
 * alongside with its own accessors.
 */
package com.jalmeza.android.teacherpublic.bean;

/*
    CREATE_GARDEN_RESULT 创建园结果
 */


public class CreateGardenResult extends Base {

    /**
     * Instance field holding a fixed long value; toString prints it before garden_id.
     */
    long serialVersionUID = 7984908693445608335L;

    private int garden_id;
    private String invite_code;

    /**
     * Read and written through getmGardenName and setmGardenName; toString leaves it and
     * invite_code out.
     */
    private String mGardenName;

    public String getmGardenName() {
        return mGardenName;
    }

    public void setmGardenName(String mGardenName) {
        this.mGardenName = mGardenName;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getGarden_id() {
        return garden_id;
    }

    public void setGarden_id(int garden_id) {
        this.garden_id = garden_id;
    }

    @Override
    public String toString() {
        return "CreateGardenResult{" +
                "serialVersionUID=" + serialVersionUID +
                ", garden_id=" + garden_id +
                '}';
    }
}

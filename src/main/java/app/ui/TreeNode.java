/*
 * A keyed, titled tree node whose children are nodes too, with an int type and Bundle extras.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

public interface TreeNode {
    public List<? extends TreeNode> getChildren2();
    public String getTitle2();
    public String getKey2();
    public int getType2();
    public Bundle getExtras();
    void setTitle(String title);
    String getSubtitle();

}

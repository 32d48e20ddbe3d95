/*
 * Single-method callback interface that receives one String result.
 */
package app.ui;

public interface StringCallback {
    void onResult(String s);
}

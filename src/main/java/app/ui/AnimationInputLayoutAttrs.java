/*
 * Maps the four AnimationInputLayout attributes to their positions in the AnimationInputLayout id
 * array, so code can look up each attribute by index.
 */
package app.ui;

public final class AnimationInputLayoutAttrs {
    public static final int AnimationInputLayout_inputHint = 2;
    public static final int AnimationInputLayout_inputIcon = 3;
    public static final int AnimationInputLayout_inputMaxLength = 0;
    public static final int AnimationInputLayout_inputSingleline = 1;
    public static final int[] AnimationInputLayout = { 2130772015, 2130772016, 2130772017, 2130772018, };
}

/*
 * Int constants for the dialog layout names of the library: basic, custom, input, list and
 * progress variants, list items and the stub parts. Final with a private constructor, so it only
 * carries static values.
 */
package com.melsanor.flutter.lib_ui;

public final class R$layout {
    /**
     * Values run one apart, in declaration order, from md_dialog_basic to
     * md_stub_titleframe_lesspadding.
     */
    public static final int md_dialog_basic = 2131559476;
    public static final int md_dialog_basic_check = 2131559477;
    public static final int md_dialog_custom = 2131559478;
    public static final int md_dialog_input = 2131559479;
    public static final int md_dialog_input_check = 2131559480;
    public static final int md_dialog_list = 2131559481;
    public static final int md_dialog_list_check = 2131559482;
    /**
     * Each progress variant is its own constant; a caller picks the indeterminate or horizontal
     * form by choosing the matching name.
     */
    public static final int md_dialog_progress = 2131559483;
    public static final int md_dialog_progress_indeterminate = 2131559484;
    public static final int md_dialog_progress_indeterminate_horizontal = 2131559485;
    public static final int md_listitem = 2131559486;
    public static final int md_listitem_multichoice = 2131559487;
    public static final int md_listitem_singlechoice = 2131559488;
    public static final int md_stub_actionbuttons = 2131559489;
    public static final int md_stub_progress = 2131559490;
    public static final int md_stub_progress_indeterminate = 2131559491;
    public static final int md_stub_progress_indeterminate_horizontal = 2131559492;
    public static final int md_stub_titleframe = 2131559493;
    public static final int md_stub_titleframe_lesspadding = 2131559494;

    private R$layout() {
    }
}

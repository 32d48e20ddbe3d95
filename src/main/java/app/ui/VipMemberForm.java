/*
 * Builds and checks a member-data form from a list of VipMemberItemCommon fields. bindItems must
 * run first: it stores the list and inflates one row into container for each field the subclass's
 * shouldShow accepts. It also keys each row's edit view by column name. validate then checks the
 * shown fields and records the first failure in errors. getFormData reads every field, shown or
 * not, into a column-to-value map. BoundVipMemberForm shows fields that are both bound and in use;
 * UsingVipMemberForm shows those in use.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class VipMemberForm {
    private Context context;
    /**
     * Parent for the rows; it must be assigned before bindItems, which adds rows to it without
     * removing earlier ones.
     */
    public LinearLayout container;
    private List<VipMemberItemCommon> memberItems;
    /**
     * nameView, editView and requiredMark are working references for the row being built in
     * bindItems. After binding they point at the last shown row.
     */
    private TextView nameView;
    private MaskedEditText editView;
    /**
     * Holds an edit view only for shown fields, keyed by column name. A repeated column name keeps
     * the last row.
     */
    private HashMap<String, MaskedEditText> editViews;
    private TextView requiredMark;
    /**
     * Custom names of the fields that failed the latest validate. It holds at most one name,
     * because validation stops at the first failure.
     */
    public ValidationResult errors;

    public VipMemberForm(Context context) {
        this.editViews = new HashMap<String, MaskedEditText>();
        this.context = context;
        this.errors = new ValidationResult();
    }

    /**
     * Decides which items get a row. validate reads editViews only for items this accepts, so its
     * answer must not change between bindItems and validate.
     */
    protected abstract boolean shouldShow(VipMemberItemCommon item);

    /**
     * Walks the fields in list order and stops at the first failure, returning true only when none
     * failed. Email, CellPhone and IdentityCardId are format-checked when non-empty, and need
     * input only when required. Other fields only need some text when required.
     */
    public final boolean validate() {
        // Cleared first so a failure from an earlier call does not linger.
        this.errors.failedFields.clear();
        for (VipMemberItemCommon vipMemberItemCommon : this.memberItems) {
            if (!this.shouldShow(vipMemberItemCommon)) continue;
            // Needs memberItems from bindItems. Every item that passes shouldShow has an entry
            // here, because the same check gates both loops.
            CharSequence text = this.editViews.get(vipMemberItemCommon.getColumnName()).rawText;
            new StringBuilder("text ").append(vipMemberItemCommon.getCustomName()).append(" / ").append((Object)text);
            if (vipMemberItemCommon.getColumnName().equals("Email")) {
                if (text == null || text.toString().isEmpty()) {
                    // An empty optional email passes; an empty required one fails with its custom
                    // name.
                    if (!vipMemberItemCommon.isIsRequire()) continue;
                    this.errors.failedFields.add(vipMemberItemCommon.getCustomName());
                    break;
                }
                if (TextHelper.isValidEmail(text)) continue;
                this.errors.failedFields.add(vipMemberItemCommon.getCustomName());
                break;
            }
            if (vipMemberItemCommon.getColumnName().equals("CellPhone")) {
                if (text == null || text.toString().isEmpty()) {
                    if (!vipMemberItemCommon.isIsRequire()) continue;
                    this.errors.failedFields.add(vipMemberItemCommon.getCustomName());
                    break;
                }
                // Phone numbers go through the login-id check, which also takes the context.
                if (TextHelper.isValidLoginId(text, this.context)) continue;
                this.errors.failedFields.add(vipMemberItemCommon.getCustomName());
                break;
            }
            if (vipMemberItemCommon.getColumnName().equals("IdentityCardId")) {
                if (text == null || text.toString().isEmpty()) {
                    if (!vipMemberItemCommon.isIsRequire()) continue;
                    this.errors.failedFields.add(vipMemberItemCommon.getCustomName());
                    break;
                }
                // Identity card ids are checked with TextHelper.isValidNationalId.
                if (TextHelper.isValidNationalId(text)) continue;
                this.errors.failedFields.add(vipMemberItemCommon.getCustomName());
                break;
            }
            // Any other field fails only when it is required and its text is null or zero-length.
            // For example, a required "Name" left blank adds "Name" and ends the loop.
            if (!vipMemberItemCommon.isIsRequire() || text != null && text.length() != 0) continue;
            this.errors.failedFields.add(vipMemberItemCommon.getCustomName());
            break;
        }
        if (this.errors.failedFields.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Builds one entry per item, whether shown or hidden. A shown field takes its current text,
     * upper-cased for IdentityCardId and mapped through its drop-down when it has a display. A
     * hidden field keeps its stored value, with null turned into an empty string.
     */
    public final HashMap<String, String> getFormData() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String value = "";
        for (VipMemberItemCommon vipMemberItemCommon : this.memberItems) {
            if (this.editViews.containsKey(vipMemberItemCommon.getColumnName())) {
                CharSequence text = this.editViews.get(vipMemberItemCommon.getColumnName()).rawText;
                // Upper-casing turns an id typed as "a123" into "A123". Null text becomes an empty
                // string.
                value = text != null ? (vipMemberItemCommon.getColumnName().equals("IdentityCardId") ? text.toString().toUpperCase() : text.toString()) : "";
                if (vipMemberItemCommon.getDisplay() != null) {
                    // bindItems fills drop-down rows with an entry's description, so the shown
                    // text and the item go to RadioBannerClickListener.getDropDownValue, and its
                    // result replaces the value.
                    value = RadioBannerClickListener.getDropDownValue(value, vipMemberItemCommon);
                }
            } else {
                value = vipMemberItemCommon.getValue();
                if (value == null) {
                    value = "";
                }
            }
            vipMemberItemCommon.getColumnName();
            // A repeated column name overwrites the earlier entry in the map.
            hashMap.put(vipMemberItemCommon.getColumnName(), value);
        }
        return hashMap;
    }

    /**
     * Replaces the item list and adds one row per accepted item to container, in list order. Each
     * row's colours, mask, hint, input type and tap behaviour follow the item's column name, its
     * required and read-only flags, and its drop-down display.
     */
    public final void bindItems(List<VipMemberItemCommon> list) {
        this.memberItems = list;
        // Clearing the map keeps fields from a previous list out of validate and getFormData;
        // their rows stay in container.
        this.editViews.clear();
        for (VipMemberItemCommon vipMemberItemCommon : list) {
            if (!this.shouldShow(vipMemberItemCommon)) continue;
            View view = LayoutInflater.from(this.context).inflate(com.torlanix.shop.s001042.R.layout.opencarditem_layout, null);
            this.container.addView(view);
            this.nameView = (TextView)view.findViewById(com.torlanix.shop.s001042.R.id.opencard_name);
            this.editView = (MaskedEditText)view.findViewById(com.torlanix.shop.s001042.R.id.opencard_edit);
            if (vipMemberItemCommon.getColumnName().equals("Email")) {
                // Email rows get the listener that shows an attention icon when an invalid address
                // loses focus.
                this.editView.userFocusListener = new FocusWarningListener(this);
            }
            this.requiredMark = (TextView)view.findViewById(com.torlanix.shop.s001042.R.id.opencard_mark);
            this.nameView.setText(vipMemberItemCommon.getCustomName());
            // Required fields get a red "*" mark and black name and input text.
            if (vipMemberItemCommon.isIsRequire()) {
                this.requiredMark.setTextColor(Color.parseColor("#FF001F"));
                this.nameView.setTextColor(Color.parseColor("#000000"));
                this.editView.setTextColor(Color.parseColor("#000000"));
                this.requiredMark.setText("*");
            }
            // Read-only applies only with a non-empty stored value: such a row is disabled and
            // greyed to RGB 170. A read-only field with no value stays editable.
            if (vipMemberItemCommon.isIsReadOnly() && vipMemberItemCommon.getValue() != null && !vipMemberItemCommon.getValue().isEmpty()) {
                this.editView.setEnabled(false);
                this.requiredMark.setTextColor(Color.rgb(170, 170, 170));
                this.nameView.setTextColor(Color.rgb(170, 170, 170));
                this.editView.setTextColor(Color.rgb(170, 170, 170));
            }
            // CellPhone and IdentityCardId rows turn on MaskedEditText's mask.
            if (vipMemberItemCommon.getColumnName().equals("CellPhone")) {
                this.editView.setIsMask(true);
            } else if (vipMemberItemCommon.getColumnName().equals("IdentityCardId")) {
                this.editView.setIsMask(true);
            }
            if (vipMemberItemCommon.getDisplay() != null) {
                // show the description of the drop-down entry matching the stored value
                String description = "";
                // Linear search where the first entry whose value equals the stored value wins. No
                // match leaves the field showing an empty string.
                Iterator<VipKeyInDropDownEntity> iterator = vipMemberItemCommon.getDisplay().getDropDownEntities().iterator();
                while (iterator.hasNext()) {
                    VipKeyInDropDownEntity entity = iterator.next();
                    if (entity.getValue().equals(vipMemberItemCommon.getValue())) {
                        description = entity.getDesc();
                        break;
                    }
                }
                this.editView.setText(description);
                if (vipMemberItemCommon.isIsRequire()) {
                    // The picker hint is filled with the custom name through String.format;
                    // required fields get a "*" in front.
                    this.editView.setHint("*" + String.format(this.context.getString(com.torlanix.shop.s001042.R.string.membercard_card_picker_hint), new Object[]{vipMemberItemCommon.getCustomName()}));
                } else {
                    this.editView.setHint("" + String.format(this.context.getString(com.torlanix.shop.s001042.R.string.membercard_card_picker_hint), new Object[]{vipMemberItemCommon.getCustomName()}));
                }
            } else {
                if (vipMemberItemCommon.getColumnName().equals("Birthday") && vipMemberItemCommon.getValue() != null) {
                    // A stored birthday is formatted as yyyy-MM-dd, the shape
                    // DatePickerClickListener splits on "-".
                    this.editView.setText(String.valueOf(UiHelper.formatTimestamp(vipMemberItemCommon.getValue(), "yyyy-MM-dd")));
                } else {
                    this.editView.setText(vipMemberItemCommon.getValue());
                }
                // A column hint from the item takes precedence over the generated typing hint.
                if (vipMemberItemCommon.getColumnHint() != null) {
                    this.editView.setHint(vipMemberItemCommon.getColumnHint());
                } else if (vipMemberItemCommon.isIsRequire()) {
                    this.editView.setHint("*" + String.format(this.context.getString(com.torlanix.shop.s001042.R.string.membercard_card_typing_hint), new Object[]{vipMemberItemCommon.getCustomName()}));
                } else {
                    this.editView.setHint("" + String.format(this.context.getString(com.torlanix.shop.s001042.R.string.membercard_card_typing_hint), new Object[]{vipMemberItemCommon.getCustomName()}));
                }
            }
            // Birthday rows and drop-down rows with at least one entry become non-focusable with a
            // picker icon, so a tap opens a picker instead of the keyboard. Birthday is checked
            // first, so a Birthday field with a display still gets the date picker.
            if (vipMemberItemCommon.getColumnName().equals("Birthday")) {
                this.editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.torlanix.shop.s001042.R.drawable.icon_common_picker, 0);
                this.editView.setFocusable(false);
                this.editView.setOnClickListener(new DatePickerClickListener(this));
            } else if (vipMemberItemCommon.getDisplay() != null && vipMemberItemCommon.getDisplay().getDropDownEntities().size() > 0) {
                this.editView.setFocusable(false);
                this.editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.torlanix.shop.s001042.R.drawable.icon_common_picker, 0);
                this.editView.setOnClickListener(new DropDownClickListener(this, vipMemberItemCommon));
            }
            if (vipMemberItemCommon.getColumnName().equals("CellPhone")) {
                // CellPhone and Email rows get a matching keyboard; other rows keep the layout's
                // input type.
                this.editView.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (vipMemberItemCommon.getColumnName().equals("Email")) {
                this.editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
            // Stored under the column name that validate and getFormData look up.
            this.editViews.put(vipMemberItemCommon.getColumnName(), this.editView);
        }
    }

    /**
     * Carries the failed field names from validate and is tied to the form that created it.
     */
    public final class ValidationResult {
        public ArrayList failedFields;
        private VipMemberForm form;

        ValidationResult() {
            this.form = VipMemberForm.this;
            this.failedFields = new ArrayList();
        }
    }

    public static final class BoundVipMemberForm
    extends VipMemberForm {
        public BoundVipMemberForm(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        protected final boolean shouldShow(VipMemberItemCommon vipMemberItemCommon) {
            // A field shows only when it is both bound and in use.
            return vipMemberItemCommon.isIsBound() && vipMemberItemCommon.isIsUsing();
        }
    }

    public static final class UsingVipMemberForm
    extends VipMemberForm {
        public UsingVipMemberForm(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        protected final boolean shouldShow(VipMemberItemCommon vipMemberItemCommon) {
            // A field shows whenever it is in use, whether bound or not.
            return vipMemberItemCommon.isIsUsing();
        }
    }

}

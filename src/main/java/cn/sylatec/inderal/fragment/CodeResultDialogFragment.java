/*
 * Bottom-sheet dialog that shows one result, chosen by the "code" argument, with a title, icon and
 * message, plus an action button and a close label. The "success" argument switches the action
 * button between an enabled-looking red and a grey look with a bonus icon. onCreate reads both
 * arguments, onCreateDialog sets up the window, and onCreateView finds the views and applies the
 * code. ResultDialogClickListener reads code and success back from this fragment to decide what
 * the action button does.
 */
package cn.sylatec.inderal.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.inderal.R;

public class CodeResultDialogFragment extends DialogFragment {
    private TextView titleText;
    private TextView messageText;
    private TextView closeText;
    private ImageView iconView;
    private ImageView bonusIcon;
    private Button actionButton;
 
    /**
     * Package-private so ResultDialogClickListener can branch on it; it is set from the arguments
     * in onCreate.
     */
    String code;
    /**
     * Also read by ResultDialogClickListener, where false makes the action button do nothing.
     */
    boolean success;
 
    private View.OnClickListener clickListener = new ResultDialogClickListener(this);
    
    /**
     * Maps each known code to its title string, icon and message; codes not listed leave the
     * layout's defaults in place. It must run after the views are found, and code must be non-null
     * because equals is called on it.
     */
    private void applyCode() {
    	if (code.equals("1")) {
    		titleText.setText(getString(R.string.pro_title_12));
    		iconView.setImageResource(R.drawable.review_1);
    		messageText.setText(getString(R.string.pro_1));
    		// Every branch repeats this rule: success hides the bonus icon and paints the button
    		// opaque red, while failure shows the bonus icon and paints it grey.
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("2")) {
    		titleText.setText(getString(R.string.pro_title_13));
    		iconView.setImageResource(R.drawable.review_2);
    		messageText.setText(getString(R.string.pro_2));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("6")) {
    		titleText.setText(getString(R.string.pro_title_14));
    		iconView.setImageResource(R.drawable.review_6);
    		messageText.setText(getString(R.string.pro_6));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("5")) {
    		titleText.setText(getString(R.string.pro_title_15));
    		iconView.setImageResource(R.drawable.review_5);
    		messageText.setText(getString(R.string.pro_5));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("7")) {
    		titleText.setText(getString(R.string.pro_title_16));
    		iconView.setImageResource(R.drawable.review_7);
    		messageText.setText(getString(R.string.pro_7));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("3")) {
    		titleText.setText(getString(R.string.pro_title_17));
    		iconView.setImageResource(R.drawable.review_3);
    		messageText.setText(getString(R.string.pro_3));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("4")) {
    		titleText.setText(getString(R.string.pro_title_18));
    		iconView.setImageResource(R.drawable.review_4);
    		messageText.setText(getString(R.string.pro_4));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("8")) {
    		// Codes "8", "9" and "10" also relabel the action button with the upgrade text; the
    		// other codes keep the layout's label.
    		titleText.setText(getString(R.string.pro_title_20));
    		iconView.setImageResource(R.drawable.ic_diamond);
    		actionButton.setText(getString(R.string.action_upgrade));
    		messageText.setText(getString(R.string.pro_8));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("9")) {
    		titleText.setText(getString(R.string.pro_title_19));
    		iconView.setImageResource(R.drawable.ic_diamond_silver);
    		actionButton.setText(getString(R.string.action_upgrade));
    		messageText.setText(getString(R.string.pro_9));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	} else if (code.equals("10")) {
    		titleText.setText(getString(R.string.pro_title_11));
    		iconView.setImageResource(R.drawable.ic_pro);
    		actionButton.setText(getString(R.string.action_upgrade));
    		messageText.setText(getString(R.string.pro_10));
    		if (success) {
    			bonusIcon.setVisibility(View.GONE);
    			actionButton.setBackgroundColor(0xffd0544a);
    		} else {
    			bonusIcon.setVisibility(View.VISIBLE);
    			actionButton.setBackgroundColor(0xffc7c7c7);
    		}
    	}
    }
    
    /**
     * Shows ShareDialogFragment2 with the given title as "name" and type 1 through the activity's
     * fragment manager, then dismisses this dialog so only the share dialog remains.
     */
    final void openShareDialog(String privilege) {
    	ShareDialogFragment2 fragment = new ShareDialogFragment2();
    	Bundle args = new Bundle();
    	args.putString("name", privilege);
    	args.putInt("type", 1);
    	fragment.setArguments(args);
    	FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
    	fragment.show(trans, "ShareDialog");
    	dismiss();
    }
 
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A transparent window background lets the layout draw its own background, and the
        // full-width layout overrides the default dialog width.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        super.onActivityCreated(savedInstanceState);
    }
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Read here so they are set before onCreateView calls applyCode.
        code = getArguments().getString("code");
        success = getArguments().getBoolean("success");
    }
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //设置对话框无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        
        wl.windowAnimations = R.style.PopupAnimation;
        dialog.getWindow().setAttributes(wl);
        //设置触摸对话框意外的地方取消对话框
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are dropped; the window width
        // comes from the setLayout calls in onActivityCreated and onStart instead.
        View view = inflater.inflate(
                R.layout.fragment_code_result,
                null);
       titleText=(TextView) view.findViewById(R.id.textViewTitle);
       messageText=(TextView) view.findViewById(R.id.textViewMessage);
       closeText=(TextView) view.findViewById(R.id.textViewClose);
       iconView=(ImageView) view.findViewById(R.id.imageViewIcon);
       bonusIcon=(ImageView) view.findViewById(R.id.imageBonus);
       actionButton=(Button) view.findViewById(R.id.buttonAction);
       closeText.setOnClickListener(clickListener);
       actionButton.setOnClickListener(clickListener);
       // Must come after the findViewById calls above because applyCode writes into those views.
       applyCode();
        return view;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The window size is set again on each start, and getDialog may be null when the fragment
        // is not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
    }
}

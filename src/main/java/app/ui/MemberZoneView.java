/*
 * Custom RelativeLayout that renders a member card: the card name, user name, combined spend
 * total, last-update time and a barcode. showVipMember fills these from a VipMemberDataRoot. For
 * location VIP members it also builds two detail lists for ConsumeRecordClickListener and starts
 * barcode generation, whose bitmap is applied when a GenBarCodeEvent arrives on the EventBus. The
 * view registers on the bus at construction, registers again on attach if needed and unregisters
 * on detach, with busRegistered preventing a double registration. The request listener callbacks
 * only drop tracked requests from the requests list.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.google.zxing.BarcodeFormat;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.event.ErrorHandle;
import com.torlanix.event.GenBarCodeEvent;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.Map;

import app.ui.EventBus;

/**
 * 自定義會員資訊顯示View元件.
 */
public class MemberZoneView extends RelativeLayout implements VipMemberCallback, RequestManager.RequestListener {

	/**
	 * 會員資料顯示view.
	 */
	private View barcodeRegion,lowerBackground;
    /**
     * 會員卡名稱顯示TextView.
     */
	private TextView cardTypeText;
	/**
	 * 會員指定名稱顯示TextView.
	 */
	private TextView userNameText;
	/**
	 * 會員消費顯示TextView.
	 */
	private TextView moneyUseText;
	/**
	 * 會員資料更新日期.
	 */
	private TextView updateDateText;
	/**
	 * Barcode圖示.
	 */
	private ImageView barcodeImage;
	/**
	 * Barcode數字.
	 */
	private TextView barcodeText;
	/**
	 * Bar Code Arrow圖片.
	 */
	private ImageView arrowImage;
	private ECouponRequestManager requestManager;
	/**
	 * Requests this view tracks; each RequestListener callback removes a request once it finishes
	 * or fails.
	 */
	private ArrayList<Request> requests;
	/**
	 * True while registered with EventBus; this stops onAttachedToWindow from registering a second
	 * time after the constructor already did.
	 */
	private boolean busRegistered;
	
	public MemberZoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public MemberZoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MemberZoneView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 選用到的layout view與屬性.
	 */
	private void initViews(){
		// The view registers on the bus immediately, so events can arrive even before the first
		// attach.
		requests = new ArrayList<Request>();
		requestManager = ECouponRequestManager.getInstance(getContext());
		EventBus.getDefault().register(this);
		busRegistered = true;
		// With attachToRoot true, inflate returns this view, so the lookups below search its newly
		// added children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.memberzone_view_layout, this, true);//如果rootview是MemberZoneView時不代入右邊為true不代入
		this.cardTypeText=(TextView)view.findViewById(R.id.memberzone_cardtype);
		this.userNameText=(TextView)view.findViewById(R.id.memberzone_username);
		this.moneyUseText=(TextView)view.findViewById(R.id.memberzone_moneyuse);
		this.updateDateText=(TextView)view.findViewById(R.id.memberzone_updatedate);
		this.barcodeRegion=view.findViewById(R.id.memberzone_barcodeRegion);
		this.barcodeImage=(ImageView)view.findViewById(R.id.memberzone_barcodeimg);
		this.barcodeText=(TextView)view.findViewById(R.id.memberzone_barcodetxt);
		this.arrowImage = (ImageView)view.findViewById(R.id.memberzone_arrow);
		this.lowerBackground = (View)view.findViewById(R.id.lowerbackground);
		
		// The arrow is drawn in code with a fixed gray rather than taken from a resource.
		ArrowDrawable cd = new ArrowDrawable(Color.parseColor("#7f7f7f"));
		arrowImage.setImageDrawable(cd);
	}
	
	/**
	 * 顯示會員基本資料.
	 * @data View顯示的會員資料
	 */
	@Override
	public final void showVipMember(VipMemberDataRoot data) {
	  // Every throwable, including the checked reflection exceptions thrown here and by
	  // isLocationVip, is rethrown unchanged through sneakyThrow, so callers see the original
	  // type.
	  try {
	
		VipMemberData datanode = data.getDatum();
		String statusTypeDef = datanode.getVipMember().getStatusTypeDef();
		
		// The status must be non-null, a static Map fetched by reflection through PayloadLoader
		// must contain the key LocationMember, and the status must equal
		// MemberLevel.LocationVip.value ignoring case; only then is the card name shown.
		boolean isVip = statusTypeDef != null 
    			&&  ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember") 
    			&& statusTypeDef.toLowerCase().equalsIgnoreCase(MemberLevel.LocationVip.value);
    	
    	if(isVip){
    		//顯示會員資料
    		cardTypeText.setText(datanode.getVipShopMemberCard().getName());
    	}
    	   
    	 // Total of store and online trades
         float total = data.getDatum().getTradesInfo().getLocationTradesSum() + data.getDatum().getTradesInfo().getMobileTradesSum();
                 
     	// Format decimal of the value
        PlainText textValue = new PlainText(TextHelper.formatDecimal(total));
        int memberzone_display_money = 30;
        TextSource countryNT = new TextSource(textValue, memberzone_display_money);         	    

        // The combined store and online sum (for example 1200 + 300 = 1500) is formatted and then
        // combined with the memberzone_dollar string through PrefixedText before display.
        PrefixedText compositeNT = new PrefixedText(getContext().getString(R.string.memberzone_dollar), countryNT);
    	this.moneyUseText.setText(compositeNT.build());
     	// Set message with time update
     	this.updateDateText.setText(getContext().getString(R.string.memberzon_update) 
     			+ data.getDatum().getTradesInfo().getLastTradesDataUpdatedDateTime()
     			);
     	
     	// Both lists start empty and are filled only for a location VIP status, the same condition
     	// that attaches the consume-record listener below.
     	ArrayList<SerializableContactInfo> custommemberData = new ArrayList<SerializableContactInfo>();
     	ArrayList<SerializableContactInfo> othermemberData = new ArrayList<SerializableContactInfo>();
     	
     	// isLocationVip accepts 'locationvip' or 'vip', while the card-name and barcode checks
     	// compare against MemberLevel.LocationVip.value, so the two conditions can disagree.
     	if(isLocationVip(data.getDatum().getVipMember().getStatusTypeDef())){
     		custommemberData = buildConsumeDetails(data.getDatum());
     		othermemberData = buildChannelDetails(data.getDatum());
     	}
     	
     	if(isLocationVip(data.getDatum().getVipMember().getStatusTypeDef())){
     		arrowImage.setVisibility(View.VISIBLE);
     		lowerBackground.setOnClickListener(new ConsumeRecordClickListener(this,custommemberData,othermemberData));
     	} else {
     		// In this branch no click listener is attached to lowerBackground.
     		arrowImage.setVisibility(View.GONE);
     	}
     	
     	//bar code
		 VipMemberData vipdata = data.getDatum();
		 String barcodeTypeDef = vipdata.getVipMember().getStatusTypeDef();
		 // Same three-part condition as isVip above, evaluated again.
		 boolean barcodeData = barcodeTypeDef != null 
		 		&&  ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember") 
		 		&& barcodeTypeDef.toLowerCase().equalsIgnoreCase(MemberLevel.LocationVip.value);
		 
		 if(barcodeData){
			 // Generation runs as a task; the barcode text and image are set only when the
			 // GenBarCodeEvent handler receives a bitmap.
			 setBarCode(vipdata.getVipShopMemberCard().getBarcodeValue(), vipdata.getVipShopMemberCard().getBarcodeTypeDef());
			 barcodeRegion.setOnClickListener(new BarcodeClickListener(this));
		 } else {
			 barcodeRegion.setVisibility(View.GONE);
		 }
		
	  } catch (Throwable t) {
		  throw sneakyThrow(t);
	  }
	}
	
	/**
	 * Builds the consume-record list in a fixed order. Index 0 is a FIR_TYPE divider with the
	 * combined total and the last-update text, index 1 is the online total (SEC_TYPE,
	 * online_TYPE), index 2 is the store total (SEC_TYPE, store_TYPE), and a THI_TYPE row follows
	 * for each custom rule. The SerializableContactInfo fields serve as generic slots: imageUrl
	 * carries amounts or rule values, and linkUrl carries the update text.
	 */
	private ArrayList<SerializableContactInfo> buildConsumeDetails(VipMemberData data){
		ArrayList<SerializableContactInfo> memberList = new ArrayList<SerializableContactInfo>();
		
		//加上此筆資料為分隔線，不為會員自訂欄位：FIR_TYPE
		SerializableContactInfo timeAttr = new SerializableContactInfo();
		timeAttr.title = getContext().getString(R.string.memberzone_consumedetail_title);
		timeAttr.imageUrl = TextHelper.formatDecimal(
				data.getTradesInfo().getLocationTradesSum() + data.getTradesInfo().getMobileTradesSum());
		timeAttr.linkUrl = getContext().getString(R.string.memberzone_buydetail_lastupdate) + data.getTradesInfo().getLastTradesDataUpdatedDateTime();
		timeAttr.name = "FIR_TYPE";
		memberList.add(0, timeAttr);
		
		//加上會員的次要屬性：SEC_TYPE
		SerializableContactInfo totalBarAttr = new SerializableContactInfo();
		totalBarAttr.title = getContext().getString(R.string.memberzone_buydetail_total_consume_online);
		totalBarAttr.imageUrl = TextHelper.formatDecimal(data.getTradesInfo().getMobileTradesSum()) 
								 + getContext().getString(R.string.memberzone_dollar);
		totalBarAttr.name = "SEC_TYPE";
		totalBarAttr.description = "online_TYPE";
		memberList.add(1, totalBarAttr);
		
		SerializableContactInfo storeBarAttr = new SerializableContactInfo();
		// Only the exact status 'locationvip' in any case gets the points title and enabled true;
		// 'vip' gets the plain total title and enabled false. The status is non-null here because
		// the caller already passed isLocationVip.
		if(data.getVipMember().getStatusTypeDef().toLowerCase().equals("locationvip")){
			storeBarAttr.title = getContext().getString(R.string.memberzone_consume_point_title);  	
			storeBarAttr.enabled = true;
		}else{	
			storeBarAttr.title = getContext().getString(R.string.memberzone_buydetail_total_consume);
			storeBarAttr.enabled = false;
		}
		
		storeBarAttr.imageUrl = TextHelper.formatDecimal(data.getTradesInfo().getLocationTradesSum()) 
				                 + getContext().getString(R.string.memberzone_dollar);			
		storeBarAttr.name = "SEC_TYPE";
		storeBarAttr.description = "store_TYPE";
		memberList.add(2, storeBarAttr);
		
		//填入自訂欄位：THI_TYPE
		if(data.mVipMemberCustomRuleList != null && data.mVipMemberCustomRuleList .size() > 0){
     		// A null or empty rule list adds nothing, which leaves just the three fixed rows.
     		for(int i = 0; i < data.mVipMemberCustomRuleList.size() ; i++){
     			SerializableContactInfo contactInfo = new SerializableContactInfo();
     			contactInfo.title = data.mVipMemberCustomRuleList.get(i).getRuleTitle();
     			contactInfo.imageUrl = data.mVipMemberCustomRuleList.get(i).getRuleValue();
     			contactInfo.name = "THI_TYPE";
     			memberList.add(contactInfo);
     		}
     	}
     	
		return memberList;
	}
	
	/**
	 * Creates one row per channel, with the channel name as title and its value in imageUrl. name
	 * is set to 'location' when the channel type lowercases to location and to 'other' otherwise.
	 * A null or empty channel list gives an empty list.
	 */
	private static ArrayList<SerializableContactInfo> buildChannelDetails(VipMemberData data){
		ArrayList<SerializableContactInfo> memberList = new ArrayList<SerializableContactInfo>();
		
		if(data.mVipMemberChannelList != null && data.mVipMemberChannelList.size() > 0){
     		for(int i = 0; i < data.mVipMemberChannelList.size() ; i++){
     			SerializableContactInfo contactInfo = new SerializableContactInfo();
     			contactInfo.title = data.mVipMemberChannelList.get(i).getChannelName();
     			contactInfo.imageUrl = data.mVipMemberChannelList.get(i).getChannelValue();
     			if(data.mVipMemberChannelList.get(i).getChannelType().toLowerCase().equals("location")){
     				contactInfo.name = "location";
     			} else {
     				contactInfo.name = "other";
     			}
     			memberList.add(contactInfo);
     		}
     	}
		
		return memberList;
	}
	
	/**
	 * True for a non-null status that lowercases to 'locationvip' or 'vip', but only when the
	 * reflected static Map contains LocationMember; for example, 'VIP' passes and 'gold' fails.
	 */
	private static boolean isLocationVip(String typeDef) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException{
		return typeDef != null 
				&&  ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember") 
				&& (typeDef.toLowerCase().equals("locationvip") || typeDef.toLowerCase().equals("vip"));
	}
	/**
	 * 顯示會員名稱Region
	 * @param userName 使用者名稱
	 */
	@Override
	public void setUserName(String userName) {
		userNameText.setText(userName);
	}
	
	/**
	 * 生成Bar Code.
	 * @param barcodeNumber barcode的數字內容
	 * @param barcodeFormat 條碼形式
	 */
	public void setBarCode(String barcodeNumber, String barcodeFormat){
		// The format name is uppercased and matched against zxing BarcodeFormat constants, so
		// 'code_128' becomes CODE_128; an unknown name makes valueOf throw
		// IllegalArgumentException.
		com.google.zxing.BarcodeFormat format = com.google.zxing.BarcodeFormat.valueOf(barcodeFormat.toUpperCase());
		// The bitmap size is the full screen width by 200 dp converted to pixels.
		BarcodeBitmapTask barcodeGenerator = new BarcodeBitmapTask(UiHelper.getScreenWidth(), UiHelper.dpToPx(200.0F), format);
		barcodeGenerator.execute(barcodeNumber);
	}

	/**
	 * 生成Barcode圖片之後的Event.
	 * @param info GenBarCodeEvent
	 */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onEventMainThread(GenBarCodeEvent info) {
    	
    	// A null bitmap means generation failed; then nothing here changes, and the region keeps
    	// its previous visibility.
    	boolean genBarCodeSuccess = info.getBitmap() != null;
    	    	
    	if(genBarCodeSuccess) {
    		barcodeText.setText(info.getInput()); //顯示input字串
    		barcodeRegion.setVisibility(View.VISIBLE);
    		// setBackground exists only from API 16, so older devices fall back to
    		// setBackgroundDrawable.
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
    			barcodeImage.setBackground(null);
        		barcodeImage.setBackground(new BitmapDrawable(info.getBitmap()));
        	} else {
        		barcodeImage.setBackgroundDrawable(null);
            	barcodeImage.setBackgroundDrawable(new BitmapDrawable(info.getBitmap()));
        	}
    		
        	
    	}
    	
    }
	
    public void onEventMainThread(ErrorHandle error) {
    	// Any ErrorHandle on the bus hides the barcode region and shows the error message as a
    	// long toast.
    	barcodeRegion.setVisibility(View.GONE);
    	Toast.makeText(this.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// Registers again only after a detach, because the constructor already registered.
    	if (!busRegistered) {
    		EventBus.getDefault().register(this);
    		busRegistered = true;
    	}
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	EventBus.getDefault().unregister(this);
    	busRegistered = false;
    	// Detaching also stops request callbacks from the shared request manager.
    	requestManager.removeRequestListener(this);
    
    }
    
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
      // Only requests tracked in the list are handled; others reported by the shared manager are
      // ignored.
      if (requests.contains(request)) {
        requests.remove(request);
        request.getRequestType();
      }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
      if (requests.contains(request)) {
        requests.remove(request);
      }
    }

    @Override
    public void onRequestDataError(Request request) {
      if (requests.contains(request)) {
        requests.remove(request);
      }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
      if (requests.contains(request)) {
        requests.remove(request);
        // Custom errors are also passed, with their result bundle, to
        // CancelAwareContinuation.logRequestFailure.
        CancelAwareContinuation.logRequestFailure(request, resultData);
      }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    	// The cast to T is unchecked and erased, so the original throwable propagates; the
    	// RuntimeException return type lets callers write throw sneakyThrow(t).
    	throw (T) thrown;
    }
}

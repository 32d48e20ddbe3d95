/*
 * Turns server layout templates into flat lists of display items. The int constructor parses an
 * inline JSON list of allowed template names; filterLayouts walks those names in order, keeps
 * every layout whose Code is exactly "MobileHome_" plus a name, and expands each kept layout into
 * one LayoutItemData per Data element. Output order therefore follows the name list, not the input
 * list. The static helpers wrap info-module, ranking and sale-page models into list items, one
 * output per input in the same order.
 */
package app.ui;

import android.content.res.TypedArray;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LayoutMetaDataHelper {
	
	/**
	 * Set only by the int constructor; with the no-arg constructor it stays null and filterLayouts
	 * throws NullPointerException, so that constructor suits only the static helpers.
	 */
	private Map<String, ArrayList<String>> metaDataMap;
	/**
	 * 1042 after the int constructor, 0 after the no-arg one.
	 */
	private int shopId;
	
	
	public LayoutMetaDataHelper() {
	}

	@SuppressWarnings("unchecked")
	public LayoutMetaDataHelper(int id) {
		
		// The id argument is not read, so every LayoutItemData built here gets shopId 1042.
		shopId = 1042;
		// The TypeToken subclass keeps the full Map<String, ArrayList<String>> type at runtime so
		// Gson builds string lists rather than untyped ones.
		Type t = new LayoutMetaDataTypeToken(this).getType();
		
		// The order of names here sets the order of items returned by filterLayouts.
		final String layoutMetaDataJson =
		
                                        		"{" +

                                        				"  \"LayoutMetaData\": [" +
                                        		
                                        		"    \"SpImage\"," + // 在判斷 TemplateCode 的正規表示式的部分已經過濾，但是這組資料最好還是都不要出現
                                        		"    \"SpBanner\"," +
                                        		
                                        		"    \"SpThemeAAd\"," +
                                        		"    \"SpThemeAPd\"," +
                                        		
                                        		"    \"SpThemeBAd\"," +
                                        		"    \"SpThemeBPd\"," +
                
                                        		"    \"SpThemeCAd\"," +
                                        		"    \"SpThemeCPd\"," +
                
                                        		"    \"SpThemeDAd\"," +
                                        		"    \"SpThemeDPd\"," +
                                                
                                        		"    \"SpHotSpotAAd\"," +
                                        		"    \"SpHotSpotAText\"," +
                                        		
                                        		"    \"SpHotSpotBAd\"," +
                                        		"    \"SpHotSpotBText\"," +
                
                                        		"    \"SpHotSpotEAd\"," +
                                        		"    \"SpHotSpotEText\"," +
                
                                        		"    \"SpHotSpotFAd\"," +
                                        		"    \"SpHotSpotFText\"," +
                
                                        		"    \"SaleRankingListTitle\"," +
                                        		"    \"SaleRankingList\"" +
                                        		
                                        		
                        	                    "  ]" +
                        	                "}";
		
		// The map holds one key, LayoutMetaData, mapped to the 20 names above.
		this.metaDataMap = AppConfig.gson.fromJson(layoutMetaDataJson, t);
		
	}	

	/**
	 * For input codes [MobileHome_SaleRankingList, MobileHome_SpBanner], the SpBanner items come
	 * out first because the outer loop follows the name list. Duplicate codes each contribute
	 * their items, and codes matching no name are dropped.
	 */
	public ArrayList filterLayouts(ArrayList<LayoutTemplateCodeAndData> layouts) {
		
		ArrayList<String> layoutMetaDataList = this.metaDataMap.get("LayoutMetaData");		
		ArrayList a_layouts = new ArrayList();

		int __layoutMetaDataListCount = layoutMetaDataList.size();
	    for (int index = 0; index < __layoutMetaDataListCount; index++) {

			final String layoutMetaDataListItem = layoutMetaDataList.get(index);

            int __layoutsCount = layouts.size();
            for (int index2 = 0; index2 < __layoutsCount; index2++) {
            	
            	LayoutTemplateCodeAndData aLayoutTemplateCodeAndData = layouts.get(index2);
            	// matches tests the whole string and the names contain no regex metacharacters, so
            	// this is an exact comparison: "MobileHome_SpBannerX" does not match SpBanner.
            	final String regex = "MobileHome_" + layoutMetaDataListItem;
				// A null Code would throw NullPointerException here.
				if (aLayoutTemplateCodeAndData.Code.matches(regex)) {

            		this.addLayoutItems(a_layouts, aLayoutTemplateCodeAndData);
            		
            	}            	
            }
		}
		
		return a_layouts;
	}

	private void addLayoutItems(ArrayList a_layouts, LayoutTemplateCodeAndData aLayoutTemplateCodeAndData) {
		

		// Returns before anything is added, so a MobileHome_SpImage layout that passed the name
		// check yields no items.
		if (aLayoutTemplateCodeAndData.Code.matches("MobileHome_(SpImage|SpCatAd|SpCarousel)")) {
		
			return;
		}
		
		// Null or empty Data adds nothing for this layout.
		if (aLayoutTemplateCodeAndData.Data != null && aLayoutTemplateCodeAndData.Data.size() > 0) {
		
			int aLayoutTemplateCodeAndDataDatalistcount = aLayoutTemplateCodeAndData.Data.size();
			for (int index3 = 0; index3 < aLayoutTemplateCodeAndDataDatalistcount; ++index3) {
						
				// One item per Data element, each tagged with shopId and the layout Code; a Data
				// list of 3 gives 3 items.
				a_layouts.add(new LayoutItemData(this.shopId,aLayoutTemplateCodeAndData.Code,aLayoutTemplateCodeAndData.Data.get(index3)));			
			}	
		}		
	}
	
	/**
	 * Each element is cast to InfoModuleItemOfficial, so any other type throws ClassCastException;
	 * every item gets the same title, and an empty input gives an empty list.
	 */
	public static ArrayList toInfoModuleItems(ArrayList a_InfoModuleItemOfficial, String infoModuleItemTitle ) {
		ArrayList a_infoModuleItems = new ArrayList();
		
		int a_InfoModuleItemOfficialcount = a_InfoModuleItemOfficial.size();
		for (int index = 0; index < a_InfoModuleItemOfficialcount; index++) {

			final InfoModuleItem infoModuleItem = new InfoModuleItem((InfoModuleItemOfficial) a_InfoModuleItemOfficial
					.get(index), infoModuleItemTitle);

			a_infoModuleItems.add(infoModuleItem);
		}
		
		return a_infoModuleItems;
	}
	
	/**
	 * The drawable at position index in imgs pairs with the ranking entry at the same index, so
	 * imgs needs at least as many entries as data; null or empty data gives an empty list.
	 */
	public static ArrayList toRankingItems(SaleRanking aSaleRanking, TypedArray imgs) {
		
		final ArrayList a_rankingItems = new ArrayList();
		
		if(aSaleRanking.data !=null){
			
			
			if(aSaleRanking.data.size() > 0){
				
				int aSaleRankingDatacount = aSaleRanking.data.size();
				for (int index = 0; index < aSaleRankingDatacount; index++) {

					a_rankingItems.add(new SaleRankingItem(aSaleRanking.data.get(index), imgs.getDrawable(index)));

				}		

			}						
		}
		
		
		return a_rankingItems;
	}

	/**
	 * Each element is cast to SalePageShort and wrapped with the shared title, keeping input
	 * order.
	 */
	public static ArrayList toSalePageItems(List aSalePageShort, String SalePageListItemTitle) {

		final ArrayList allSalePageItem = new ArrayList();

		final int dataCount = aSalePageShort.size();
		for (int i = 0; i < dataCount; ++i) {

			final SalePageListItem salePageItem = new SalePageListItem((SalePageShort) aSalePageShort.get(i),
					SalePageListItemTitle);

			allSalePageItem.add(salePageItem);

		}

		return allSalePageItem;
	}
}

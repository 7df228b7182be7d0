/*
 * Builds the home screen: a poster carousel, eight news-category buttons, four preview blocks, an
 * activity pager and a brand pager, followed by a paged strip of product and shop images under
 * pull-to-refresh. Network requests run on short-lived Timer threads. Those threads post message
 * codes to homeHandler, which binds the results to views. A successful home response is bound and
 * its raw text stored in database row 1; when the device is offline or the response is rejected,
 * that row is parsed and bound instead. Footer pulls page the second interface by n until its num
 * count is passed, then by m up to mum, appending image views to linearLayout. Fields such as
 * homeBean, hometwoBean, the page counters and the postdata strings are written on one thread and
 * read on the other, ordered by the handler's message queue.
 */
package pts.lianshangpintai.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pts.com.frjw147.R;
import pts.lianshangpintai.adapter.HomeActivityPageAdapter;
import pts.lianshangpintai.adapter.HomeListAdapter;
import pts.lianshangpintai.adapter.HomePromotionPageAdapter;
import pts.lianshangpintai.adapter.PosterAdapter;
import pts.lianshangpintai.control.GetDataFromAssets;
import pts.lianshangpintai.control.GetDateFromHttp;
import pts.lianshangpintai.control.LoopPlaybackControl;
import pts.lianshangpintai.control.ParseData;
import pts.lianshangpintai.control.PosterControl;
import pts.lianshangpintai.control.PromotionPlayBackControl;
import pts.lianshangpintai.control.SaveInfoService;
import pts.lianshangpintai.data.HomeBean;
import pts.lianshangpintai.data.HomeThridBean;
import pts.lianshangpintai.data.HometwoBean;
import pts.lianshangpintai.data.Interfaces;
import pts.lianshangpintai.data.PdcTypeItemBean;
import pts.lianshangpintai.data.PrdThridBean;
import pts.lianshangpintai.database.DBAdapter;
import pts.lianshangpintai.namespace.MainActivity;
import pts.lianshangpintai.namespace.NewsDetailActivity;
import pts.lianshangpintai.namespace.NewsTypeListFirActivity;
import pts.lianshangpintai.namespace.NewsTypeListSecActivity;
import pts.lianshangpintai.namespace.ProductDetailActivity;
import pts.lianshangpintai.namespace.ProductListActivity;
import pts.lianshangpintai.namespace.ProductTypeListAcitivty;
import pts.lianshangpintai.namespace.SearchActivity;
import pts.lianshangpintai.namespace.ShopDetailActivity;
import pts.lianshangpintai.widget.ChildViewPager;
import pts.lianshangpintai.widget.NoScrollListView;
import pts.lianshangpintai.widget.PullToRefreshView;

/**
 * The fragment is its own listener for button and image clicks, for both pull-to-refresh
 * directions and for list item clicks, so every callback below shares the same fields.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,AdapterView.OnItemClickListener{
	private Intent itent;
	private LayoutInflater inflater;
	private FrameLayout frameLayout_title;
	private ImageView imgView,imagview;
	private TextView tv_title,home_text;
	private Button btn_search,btn_code;
	private ChildViewPager viewPager;
	/**
	 * linearLayout is the container that addData and addDatas append to; it is emptied on every
	 * full reload or cache read before page 1 is appended again.
	 */
	private LinearLayout layout,linearLayout,linear_pointers,linear_type_btns,linear_activity_btns,linear_merchants;
	private Button btn_news_1,btn_news_2,btn_news_3,btn_news_4;
	private Button btn_news_1_1,btn_news_2_2,btn_news_3_3,btn_news_4_4;
	private Button btn_activity_11,btn_activity_21,btn_activity_31;
	private Button btn_merchant_11,btn_merchant_21,btn_merchant_31,btn_merchant_41;
	private ImageView image_preview_1,image_preview_2,image_preview_3,image_preview_4;
	private ImageView image_activity_1,image_activity_2;
	private ImageView img_merchant_1,img_merchant_2,img_merchant_3,img_merchant_4;
	private ImageView img_activity_1,img_activity_2,img_activity_3;
	private TextView tv_preview_title_1,tv_preview_title_2,tv_preview_title_3,tv_preview_title_4;
	private TextView tv_preview_intro_1,tv_preview_intro_2,tv_preview_intro_3,tv_preview_intro_4;
	private TextView tv_activity_info_1,tv_activity_info_2;
	private TextView tv_activity_title_1,tv_activity_title_2;
	private ViewPager viewPager_activity,viewPager_promotion;
	private DBAdapter dbAdapter;
	private PosterControl posterControl;
	private GetDateFromHttp getDateFromHttp;
	private SaveInfoService saveInfoService;
	private ImageLoader imageLoader;
	/**
	 * One shared listener for most displayImage calls, so the fade-in bookkeeping in
	 * AnimateFirstDisplayListener covers posters, previews and list images alike.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Written by the HomeTask thread after parsing, then read on the handler thread in MSG_ADDATA;
	 * the cache path in MSG_READDATA_NATIVE replaces it with the parsed cached copy.
	 */
	private HomeBean homeBean;
	private HomeBean.NewsItemBean itemBean;	
    private DisplayMetrics displayMetrics;//获取屏幕宽度，按比例适配图片   
    private int screenWidth;//屏幕宽度
    /**
     * Starts at 1 because the first home load already requests n=1, so the first footer pull asks
     * for n=2.
     */
    private int page=1;//第二个接口的分页
    /**
     * Starts at 0 so the first switch to the third interface increments it to 1 and requests m=1.
     */
    private int page1=0;//第三个接口的分页
    /**
     * 分类传过来的集合
     */
    private ArrayList<PdcTypeItemBean> list_pdcTypeItemBeans;
    /**
     * Reassigned for every request that goes through HomeTask; each new Timer brings its own
     * thread, which matters because a thread can prepare a Looper only once.
     */
    private Timer timer;
    /**
     * Start as bundled default icons in initNewsBtnDrawable and are overwritten with downloaded
     * icons by NewsBtnImageLoadingListener, which reuses the same four fields for both button
     * rows.
     */
    private Drawable drawable_news_1,drawable_news_2,drawable_news_3,drawable_news_4;
    /**
     * Form bodies for the POST requests: postdata is fixed with time=0, postdata_two carries the n
     * page, postdata_third carries the m page, and the two type strings are set by button clicks
     * just before the request that reads them.
     */
    private String postdata;
    private String postdata_third;
    private String postdata_two;
    private String postdata_type;
    private String postdata_type1;
    /**
     * Message codes handled by homeHandler; background threads send them instead of touching views
     * directly.
     */
    private static final int MSG_PROGRESS_SHOW=1;
    private static final int MSG_PROGRESS_DISMISS=2;
    private static final int MSG_ADDATA=3;
    private static final int MSG_SAVEDATA_NATIVE=4;
    private static final int MSG_READDATA_NATIVE=5;
    private static final int MSG_UPDATA=6;
    private static final int MSG_ADDDATA_TYPELIST=7;
    private static final int MSG_PRODUCT_LIST=8;
    private static final int MSG_GOTO=9;
    private static final int MSG_GOTO_FIR=10;
    private static final int MSG_SHOW_DATA=11;
    private static final int MSG_SHOW_DATAS=12;
    public static final int MSG_LOOPPLAYBACK=101;
    public static final int MSG_PROMOTIONPLAYBACK=102;
    /**
     * Set only by clicks on the first two news buttons, holding that button's tag id and text.
     */
    private String id;
	private String title;
    /**
     * Holds the most recent page from the second interface; MSG_SHOW_DATA replaces it rather than
     * adding to it.
     */
    List<HometwoBean.PrdItemBean> listItemBean = new ArrayList<>();
    private HometwoBean hometwoBean;
    private HomeListAdapter homeAdapter;
    private NoScrollListView listview;
    private PullToRefreshView  refreshView;
    /**
     * Holds the most recent page from the third interface, replaced in MSG_SHOW_DATAS.
     */
    List<PrdThridBean> listThridBean=new ArrayList<>();  
    private HomeThridBean homeThridBean;
    private boolean isUpdate = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root element's layout_ attributes are not applied
		// from the XML.
		View view = inflater.inflate(R.layout.fragment_home, null);
		return view;
	}
	

	/**
	 * Runs after onCreateView, so getView() is available to initview.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The metrics must be read before initview, because initview sizes several views from
		// screenWidth and scaledDensity.
		super.onActivityCreated(savedInstanceState);
		displayMetrics=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		inflater=LayoutInflater.from(getActivity());
		getDateFromHttp=new GetDateFromHttp(getActivity());
		imageLoader=ImageLoader.getInstance();
		dbAdapter=new DBAdapter(getActivity());
		saveInfoService=new SaveInfoService(getActivity());
		// All requests share Interfaces.appKey; the n and m values start at 1 and are rewritten as
		// the footer pages forward.
		postdata="appkey="+Interfaces.appKey+"&time=0";
		postdata_two="appkey="+Interfaces.appKey+"&n="+1;
		postdata_third="appkey="+Interfaces.appKey+"&m="+1;
		initview();
		// themeChange needs frameLayout_title, so it has to follow initview.
		themeChange();
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();//获取网络连接信息
		// With a connection the home load starts on a Timer thread after 200 ms; without one the
		// cached home response from the database is bound right away.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			timer=new Timer();
			timer.schedule(new HomeTask(1), 200);//启动线程请求网络数据
		}else {
			sendHandlerMessage(MSG_READDATA_NATIVE);//读取本地数据
		}
        
	}
	/**
	 * Looks up and wires every view of the layout and sets sizes that depend on screen width; each
	 * getView() call needs the view already created.
	 */
	private void initview(){
		linearLayout = (LinearLayout) getView().findViewById(R.id.layout);
		imagview = (ImageView) getView().findViewById(R.id.imagview);
	    home_text = (TextView) getView().findViewById(R.id.home_text);
		tv_title=(TextView) getView().findViewById(R.id.home_title);
		// A title held in MainActivity's static field takes priority; an empty or null value falls
		// back to the app name.
		if (!TextUtils.isEmpty(MainActivity.home_title)) {
			tv_title.setText(MainActivity.home_title);
		}else {
			tv_title.setText(getResources().getString(R.string.app_name));
		}
		frameLayout_title=(FrameLayout) getView().findViewById(R.id.framelayout_home_title);
		/*---------轮播图--------------*/
		viewPager=(ChildViewPager) getView().findViewById(R.id.viewpager_home);
		// Reflection swaps ViewPager's private mScroller for a FixedScroller so page changes
		// animate over a fixed 450 ms with an accelerating curve; if the field is missing or not
		// writable the exceptions are swallowed and the default scroller stays.
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Interpolator sInterpolator = new AccelerateInterpolator();
			FixedScroller scroller = new FixedScroller(viewPager.getContext(), sInterpolator);
			mScroller.set(viewPager, scroller);
		}catch(NoSuchFieldException e){}
		catch(IllegalArgumentException e){}
		catch(IllegalAccessException e){}
		linear_pointers=(LinearLayout) getView().findViewById(R.id.linearlayout_pointers);
		/*-------------------热门分类按钮--------------------*/
		linear_type_btns=(LinearLayout) getView().findViewById(R.id.linearlayout_1);
		btn_news_1=(Button) getView().findViewById(R.id.home_btn_1);
		btn_news_2=(Button) getView().findViewById(R.id.home_btn_2);
		btn_news_3=(Button) getView().findViewById(R.id.home_btn_3);
		btn_news_4=(Button) getView().findViewById(R.id.home_btn_4);
		btn_news_1_1=(Button) getView().findViewById(R.id.home_btn_1_1);
		btn_news_2_2=(Button) getView().findViewById(R.id.home_btn_2_2);
		btn_news_3_3=(Button) getView().findViewById(R.id.home_btn_3_3);
		btn_news_4_4=(Button) getView().findViewById(R.id.home_btn_4_4);
		
		// All eight news buttons route to onClick, which picks the request by view id.
		btn_news_1.setOnClickListener(this);
		btn_news_2.setOnClickListener(this);
		btn_news_3.setOnClickListener(this);
		btn_news_4.setOnClickListener(this);
		btn_news_1_1.setOnClickListener(this);
		btn_news_2_2.setOnClickListener(this);
		btn_news_3_3.setOnClickListener(this);
		btn_news_4_4.setOnClickListener(this);
		
		/*-------------------四个block栏位--------------------*/
		image_preview_1=(ImageView) getView().findViewById(R.id.image_preview_1);
		image_preview_2=(ImageView) getView().findViewById(R.id.image_preview_2);
		image_preview_3=(ImageView) getView().findViewById(R.id.image_preview_3);
		image_preview_4=(ImageView) getView().findViewById(R.id.image_preview_4);
		// The four preview images share one click case in onClick, which reads their id and title
		// tags.
		image_preview_1.setOnClickListener(this);
		image_preview_2.setOnClickListener(this);
		image_preview_3.setOnClickListener(this);
		image_preview_4.setOnClickListener(this);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) image_preview_1.getLayoutParams();
		// Each block takes half of the width left after 21 scaled pixels of spacing, at a 300:180
		// aspect. Example with screenWidth 1080 and scaledDensity 3: (1080 - 63) / 2 = 508.5, so
		// width 508 and height 508.5 * 180 / 300 = 305.1, giving 305.
		params2.width=(int) ((screenWidth-21*displayMetrics.scaledDensity)/2);
		params2.height=(int) (((screenWidth-21*displayMetrics.scaledDensity)/2)*180/300);
		image_preview_1.setLayoutParams(params2);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) image_preview_2.getLayoutParams();
		params3.width=(int) ((screenWidth-21*displayMetrics.scaledDensity)/2);
		params3.height=(int) (((screenWidth-21*displayMetrics.scaledDensity)/2)*180/300);
		image_preview_2.setLayoutParams(params3);
		RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) image_preview_3.getLayoutParams();
		params4.width=(int) ((screenWidth-21*displayMetrics.scaledDensity)/2);
		params4.height=(int) (((screenWidth-21*displayMetrics.scaledDensity)/2)*180/300);
		image_preview_3.setLayoutParams(params4);
		RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) image_preview_4.getLayoutParams();
		params5.width=(int) ((screenWidth-21*displayMetrics.scaledDensity)/2);
		params5.height=(int) (((screenWidth-21*displayMetrics.scaledDensity)/2)*180/300);
		image_preview_4.setLayoutParams(params5);
		
		tv_preview_title_1=(TextView) getView().findViewById(R.id.tv_preview_title_1);
		tv_preview_title_2=(TextView) getView().findViewById(R.id.tv_preview_title_2);
		tv_preview_title_3=(TextView) getView().findViewById(R.id.tv_preview_title_3);
		tv_preview_title_4=(TextView) getView().findViewById(R.id.tv_preview_title_4);
		
		tv_preview_intro_1=(TextView) getView().findViewById(R.id.tv_preview_intro_1);
		tv_preview_intro_2=(TextView) getView().findViewById(R.id.tv_preview_intro_2);
		tv_preview_intro_3=(TextView) getView().findViewById(R.id.tv_preview_intro_3);
		tv_preview_intro_4=(TextView) getView().findViewById(R.id.tv_preview_intro_4);
		
		/*-------------------本期活动--------------------*/
		image_activity_1=(ImageView) getView().findViewById(R.id.image_activity_1);
		image_activity_2=(ImageView) getView().findViewById(R.id.image_activity_2);
		
		tv_activity_info_1=(TextView) getView().findViewById(R.id.tv_home_activity_1);
		tv_activity_info_2=(TextView) getView().findViewById(R.id.tv_home_activity_2);
		
		tv_activity_title_1=(TextView) getView().findViewById(R.id.tv_home_activity_title_1);
		tv_activity_title_2=(TextView) getView().findViewById(R.id.tv_home_activity_title_2);
		viewPager_activity=(ViewPager) getView().findViewById(R.id.viewpager_home_activity);
		
		RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) image_activity_1.getLayoutParams();
		// Raw pixel margin of 20 and a 602:245 aspect, in integer arithmetic: with screenWidth
		// 1080, 1060 * 245 / 602 = 431.
		params8.height=(screenWidth-20)*245/602;
		image_activity_1.setLayoutParams(params8);
		RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) image_activity_2.getLayoutParams();
		params9.height=(screenWidth-20)*245/602;
		image_activity_2.setLayoutParams(params9);
		image_activity_1.setOnClickListener(this);
		image_activity_2.setOnClickListener(this);
		
		// Same scroller swap as the poster pager, here with an accelerate-decelerate curve.
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
			FixedScroller scroller = new FixedScroller(viewPager_activity.getContext(), sInterpolator);
			mScroller.set(viewPager_activity, scroller);
		}catch(NoSuchFieldException e){}
		catch(IllegalArgumentException e){}
		catch(IllegalAccessException e){}
		linear_activity_btns=(LinearLayout) getView().findViewById(R.id.linearlayout_activity_btns);
		img_activity_1=(ImageView) getView().findViewById(R.id.image_home_activity_btn_1);
		img_activity_2=(ImageView) getView().findViewById(R.id.image_home_activity_btn_2);
		img_activity_3=(ImageView) getView().findViewById(R.id.image_home_activity_btn_3);
		
		btn_activity_11=(Button) getView().findViewById(R.id.btn_home_activity_btn_11);
		btn_activity_21=(Button) getView().findViewById(R.id.btn_home_activity_btn_21);
		btn_activity_31=(Button) getView().findViewById(R.id.btn_home_activity_btn_31);
		
		btn_activity_11.setOnClickListener(this);
		btn_activity_21.setOnClickListener(this);
		btn_activity_31.setOnClickListener(this);
		
		RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) linear_activity_btns.getLayoutParams();
		// Integer division happens left to right, so the third is truncated first: with
		// screenWidth 1080, (1058 / 3) = 352, then 352 * 100 / 199 = 176.
		params11.height=(screenWidth-22)/3*100/199;
		linear_activity_btns.setLayoutParams(params11);
		
		/*-------------------品牌街--------------------*/
		viewPager_promotion=(ViewPager) getView().findViewById(R.id.viewpager_home_promotion);
		// Same scroller swap for the brand pager.
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
			FixedScroller scroller = new FixedScroller(viewPager_promotion.getContext(), sInterpolator);
			mScroller.set(viewPager_promotion, scroller);
		}catch(NoSuchFieldException e){}
		catch(IllegalArgumentException e){}
		catch(IllegalAccessException e){}
		
		RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) viewPager_promotion.getLayoutParams();
		// With screenWidth 1080: 1060 * 240 / 602 = 422.
		params6.height=(screenWidth-20)*240/602;
		viewPager_promotion.setLayoutParams(params6);
		
		linear_merchants=(LinearLayout) getView().findViewById(R.id.linearlayout_merchants);
		img_merchant_1=(ImageView) getView().findViewById(R.id.image_home_merchant_1);
		img_merchant_2=(ImageView) getView().findViewById(R.id.image_home_merchant_2);
		img_merchant_3=(ImageView) getView().findViewById(R.id.image_home_merchant_3);
		img_merchant_4=(ImageView) getView().findViewById(R.id.image_home_merchant_4);
		
		btn_merchant_11=(Button) getView().findViewById(R.id.btn_home_merchant_11);
		btn_merchant_21=(Button) getView().findViewById(R.id.btn_home_merchant_21);
		btn_merchant_31=(Button) getView().findViewById(R.id.btn_home_merchant_31);
		btn_merchant_41=(Button) getView().findViewById(R.id.btn_home_merchant_41);
		
		btn_merchant_11.setOnClickListener(this);
		btn_merchant_21.setOnClickListener(this);
		btn_merchant_31.setOnClickListener(this);
		btn_merchant_41.setOnClickListener(this);
		
		RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) linear_merchants.getLayoutParams();
		// A row of four thumbnails at 149:100: with screenWidth 1080, 1057 / 4 = 264, then 264 *
		// 100 / 149 = 177.
		params7.height=(screenWidth-23)/4*100/149;
		linear_merchants.setLayoutParams(params7);
		
		btn_search=(Button) getView().findViewById(R.id.btn_home_search);
		btn_search.setOnClickListener(this);
		btn_code=(Button) getView().findViewById(R.id.btn_home_code);
		btn_code.setOnClickListener(this);
	    refreshView=(PullToRefreshView) getView().findViewById(R.id.refreshview);
	    // Header pulls trigger a full reload and footer pulls load the next page; both callbacks
	    // are near the end of the class.
	    refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}
	@Override
	public void onResume() {
		// The news button row is resized on every resume: with screenWidth 1080, (1057 / 4) = 264,
		// then 264 * 110 / 149 = 194. postInvalidate asks for a redraw after the new height.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linear_type_btns.getLayoutParams();
		params.height=(screenWidth-23)/4*110/149;
		linear_type_btns.setLayoutParams(params);
		linear_type_btns.postInvalidate();
		super.onResume();
	}
	/**
	 * Add the poster carousel to the page
	 * **/
	private void addPoster(final List<HomeBean.PosterItemBean>list){
		// Dots are cleared even when the list is empty, so a reload never stacks a second set of
		// indicators; with an empty list the pager keeps its previous adapter.
		linear_pointers.removeAllViews();
		if (list!=null&&list.size()>0) {
			LinearLayout.LayoutParams layoutParams;
			ViewGroup.LayoutParams params2 = viewPager.getLayoutParams();
			// Poster height follows a 640:230 aspect: with screenWidth 1080, 1080 * 230 / 640 =
			// 388.
			params2.height=screenWidth*230/640;
			viewPager.setLayoutParams(params2);
			List<ImageView> list_poster_imgs = new ArrayList<ImageView>();
			for (int i = 0; i < list.size(); i++) {
				HomeBean.PosterItemBean itemBean=list.get(i);
				ImageView imageView=new ImageView(getActivity());
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth*230/640);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(itemBean.getImg(), imageView,animateFirstListener);
				// The id and type are stored as view tags so the single-touch handler can decide
				// where a tap leads without keeping a separate list.
				imageView.setTag(R.string.tag_id, itemBean.getId());
				imageView.setTag(R.string.tag_title, itemBean.getType());
				list_poster_imgs.add(imageView);
			}
			 // One 8 by 8 raw-pixel LayoutParams with a 4 px left margin is shared by every dot.
			 layoutParams = new LinearLayout.LayoutParams(8, 8);
			 layoutParams.leftMargin = 4;
			 final ImageView[] pointers=new ImageView[list_poster_imgs.size()];
			for (int i = 0; i < list_poster_imgs.size(); i++) {
				// 创建一个imageView
				ImageView imageView = new ImageView(getActivity());
				// 设置布局参数,8,8
				imageView.setLayoutParams(layoutParams);
				// The first dot starts selected because the pager is set to item 0 below.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if (i==0) {
					imageView.setBackgroundResource(R.drawable.shape_poster_pointer_selected);
				}else {
					imageView.setBackgroundResource(R.drawable.shape_poster_pointer_unselect);
				}
				// 将imageView加入linearlayout
				pointers[i]=imageView;
				linear_pointers.addView(imageView);
			}			      	 
			/*---------------viewPager----------------*/
			final PosterAdapter posterAdapter =new PosterAdapter(getActivity(), list_poster_imgs);
			// The pager is given fresh pages and reset to the first one on every bind.
			viewPager.setAdapter(posterAdapter);
			viewPager.setCurrentItem(0);
			// Any previous controller is stopped and dropped before a new one is built for the new
			// pages and dots.
			if (posterControl!=null) {
				posterControl.setThreadStop();
				posterControl=null;
			}
			posterControl=new PosterControl(getActivity(), viewPager, pointers);
			viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
				
				@Override
				public void onSingleTouch() {
					try {
						// The current page comes from PosterControl rather than the pager itself;
						// any exception in the lookup or the launch is caught and logged below.
						View view=posterAdapter.getCurrentView(posterControl.getCurrentItem());
						if (view!=null) {
							// getTag returns an Object, so a missing tag turns into the text
							// "null" through String.valueOf; the emptiness checks only stop empty
							// strings.
							String title=String.valueOf(view.getTag(R.string.tag_title));
							String id=String.valueOf(view.getTag(R.string.tag_id));
							if (!TextUtils.isEmpty(title)) {
								// The type chooses the target: "url" opens the id as a URI with
								// ACTION_VIEW, "product", "partner" and "news" open the matching
								// detail screen with the id as the "id" extra, and any other type
								// does nothing.
								if (title.equals("url")) {
									if (!TextUtils.isEmpty(id)) {
										Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(id));
										getActivity().startActivity(intent);
									}
								}else if (title.equals("product")) {
									if (!TextUtils.isEmpty(id)) {
										Intent intent=new Intent(getActivity(), ProductDetailActivity.class);
										intent.putExtra("id", id);
										getActivity().startActivity(intent);
									}
								}else if (title.equals("partner")) {
									if (!TextUtils.isEmpty(id)) {
										Intent intent=new Intent(getActivity(), ShopDetailActivity.class);
										intent.putExtra("id", id);
										getActivity().startActivity(intent);
									}
								}else if (title.equals("news")) {
									if (!TextUtils.isEmpty(id)) {
										Intent intent=new Intent(getActivity(), NewsDetailActivity.class);
										intent.putExtra("id", id);
										getActivity().startActivity(intent);
									}
								}
							}
						}
					} catch (Exception e) {
						Log.e("banner_click_error",e.toString());
					}
				}
			});
		}
	}

	/**
	 * Add the activity pager
	 * **/
	private void addActivityShow(List<HomeBean.PdcItemBean> list){
		// An empty or null list leaves the pager and its buttons unchanged.
		if (list!=null&&list.size()>0) {
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) viewPager_activity.getLayoutParams();
			params2.height=(screenWidth-20)*245/602;
			viewPager_activity.setLayoutParams(params2);
			List<View> list_activity = new ArrayList<View>();
			for (int i = 0; i < list.size(); i++) {
				HomeBean.PdcItemBean itemBean=list.get(i);
				// Each page is inflated from its own layout; the large image goes on the page
				// while the small image is loaded separately for the thumbnail button at the same
				// index.
				View viewPage=inflater.inflate(R.layout.item_viewpager_home_activity, null);
				ImageView imageView=(ImageView) viewPage.findViewById(R.id.image_item_viewpager_activity);
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth-20)*245/602);
				imageView.setLayoutParams(params);
				TextView textView_title=(TextView) viewPage.findViewById(R.id.tv_item_home_activity_title);
				TextView textView_info=(TextView) viewPage.findViewById(R.id.tv_item_home_activity_info);
				imageLoader.displayImage(itemBean.getImg_bit(), imageView);
				textView_title.setText(itemBean.getTitle());
				textView_info.setText(itemBean.getName());
				
				// loadImage has no target view, so ActivityBtnImageLoadingListener uses the index
				// i to pick img_activity_1 to 3; indexes past 2 are ignored there.
				imageLoader.loadImage(itemBean.getImg(), new ActivityBtnImageLoadingListener(i));
				viewPage.setTag(R.string.tag_id, itemBean.getId());
				list_activity.add(viewPage);
			}
			/*---------------viewPager动画----------------*/
			Button[] activity_btns=new Button[linear_activity_btns.getChildCount()];
			// The first button starts clear to mark the current page; the others get a translucent
			// black overlay (alpha a0).
			btn_activity_11.setBackgroundColor(Color.parseColor("#00000000"));
			activity_btns[0]=btn_activity_11;
			btn_activity_21.setBackgroundColor(Color.parseColor("#a0000000"));
			activity_btns[1]=btn_activity_21;
			btn_activity_31.setBackgroundColor(Color.parseColor("#a0000000"));
			activity_btns[2]=btn_activity_31;
			HomeActivityPageAdapter activityPageAdapter=new HomeActivityPageAdapter(getActivity(),list_activity);
			viewPager_activity.setAdapter(activityPageAdapter);
			viewPager_activity.setCurrentItem(0);
			// The controller is built with the pager and buttons and is not stored in a field.
			new LoopPlaybackControl(getActivity(), viewPager_activity, activity_btns);
			
		}
	}

	/**
	 * Add the brand (promotion) pager
	 * **/
	private void addPromotion(List<HomeBean.ShopItemBean> list){
		// Same shape as addActivityShow, but pages are plain image views and there are four
		// thumbnail buttons.
		if (list!=null&&list.size()>0) {
			List<ImageView> list_promotion = new ArrayList<ImageView>();
			for (int i = 0; i < list.size(); i++) {
				HomeBean.ShopItemBean itemBean=list.get(i);
				ImageView imageView=new ImageView(getActivity());
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth-20)*240/602);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(itemBean.getImg_bit(), imageView,animateFirstListener);
				// The small image goes to merchant thumbnail i through
				// ShopBtnImageLoadingListener, which handles indexes 0 to 3 only.
				imageLoader.loadImage(itemBean.getImg(), new ShopBtnImageLoadingListener(i));
				imageView.setTag(R.string.tag_id, itemBean.getId());
				list_promotion.add(imageView);
			}
			/*---------------viewPager动画----------------*/
			Button[] merchant_btns=new Button[linear_merchants.getChildCount()];
			btn_merchant_11.setBackgroundColor(Color.parseColor("#00000000"));
			merchant_btns[0]=btn_merchant_11;
			btn_merchant_21.setBackgroundColor(Color.parseColor("#a0000000"));
			merchant_btns[1]=btn_merchant_21;
			btn_merchant_31.setBackgroundColor(Color.parseColor("#a0000000"));
			merchant_btns[2]=btn_merchant_31;
			btn_merchant_41.setBackgroundColor(Color.parseColor("#a0000000"));
			merchant_btns[3]=btn_merchant_41;
			HomePromotionPageAdapter promotionPageAdapter=new HomePromotionPageAdapter(getActivity(), list_promotion);
			viewPager_promotion.setAdapter(promotionPageAdapter);
			viewPager_promotion.setCurrentItem(0);
			// Constructed with the pager and its four buttons and not kept in a field.
			new PromotionPlayBackControl(getActivity(), viewPager_promotion, merchant_btns);
			
		}
	}

	/**
	 * The two activity images and their texts
	 * **/
	private void addDataActivityImage(List<HomeBean.PdcItemBean> list){
		// Only the first two items are bound; any further items are skipped, and with one item the
		// second slot keeps its previous content.
		if (list!=null&&list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				HomeBean.PdcItemBean itemBean=list.get(i);
				if (i==0) {
					imageLoader.displayImage(itemBean.getImg_bit(), image_activity_1,animateFirstListener);
					tv_activity_title_1.setText(itemBean.getTitle());
					tv_activity_info_1.setText(itemBean.getName());
					
					
					image_activity_1.setTag(R.string.tag_id, itemBean.getId());
				}else if (i==1) {
					imageLoader.displayImage(itemBean.getImg_bit(), image_activity_2,animateFirstListener);
					tv_activity_title_2.setText(itemBean.getTitle());
					tv_activity_info_2.setText(itemBean.getName());
					image_activity_2.setTag(R.string.tag_id, itemBean.getId());
				}
			}
		}
	}

	/**
	 * Hot area button data
	 * **/
	private void initNewsBtnDrawable(List<HomeBean.NewsItemBean> list){
		// Default icons are loaded first so the first row has an icon even before, or without, a
		// downloaded one.
		drawable_news_1=GetDataFromAssets.getDrawableFromAssets(getActivity(), "news_icon_01.png", 1);
		drawable_news_2=GetDataFromAssets.getDrawableFromAssets(getActivity(), "news_icon_02.png", 1);
		drawable_news_3=GetDataFromAssets.getDrawableFromAssets(getActivity(), "news_icon_03.png", 1);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		// inSampleSize 1 decodes the bundled fourth icon at full size.
		Bitmap bmNews_4 = BitmapFactory.decodeResource(getResources(), R.drawable.news_icon_04, opts);
		drawable_news_4 = new BitmapDrawable(bmNews_4);
		if (list!=null&&list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				HomeBean.NewsItemBean itemBean=list.get(i);
				// Every item starts an icon download, including items past index 7, which the
				// listener's default case ignores.
				imageLoader.loadImage(itemBean.getIcon(), new NewsBtnImageLoadingListener(i));
				if (i==0) {
					// Colours may come with or without a leading #: "ff0000" becomes "#ff0000" and
					// "#ff0000" is used as is. Color.parseColor throws IllegalArgumentException on
					// text it cannot read, and a null colour throws before that.
					if (!itemBean.getColoe().contains("#")) {
						btn_news_1.setBackgroundColor(Color.parseColor("#"+itemBean.getColoe()));
					}else {
						btn_news_1.setBackgroundColor(Color.parseColor(itemBean.getColoe()));
					}
					
					btn_news_1.setText(itemBean.getTitle());
					btn_news_1.setTag(R.string.tag_id, itemBean.getId());
				}else if (i==1) {
					if (!itemBean.getColoe().contains("#")) {
						btn_news_2.setBackgroundColor(Color.parseColor("#"+itemBean.getColoe()));
					}else {
						btn_news_2.setBackgroundColor(Color.parseColor(itemBean.getColoe()));
					}
					btn_news_2.setText(itemBean.getTitle());
					btn_news_2.setTag(R.string.tag_id, itemBean.getId());
				}else if (i==2) {
					if (!itemBean.getColoe().contains("#")) {
						btn_news_3.setBackgroundColor(Color.parseColor("#"+itemBean.getColoe()));
					}else {
						btn_news_3.setBackgroundColor(Color.parseColor(itemBean.getColoe()));
					}
					btn_news_3.setText(itemBean.getTitle());
					btn_news_3.setTag(R.string.tag_id, itemBean.getId());
				}else if (i==3) {
					if (!itemBean.getColoe().contains("#")) {
						btn_news_4.setBackgroundColor(Color.parseColor("#"+itemBean.getColoe()));
					}else {
						btn_news_4.setBackgroundColor(Color.parseColor(itemBean.getColoe()));
					}
					btn_news_4.setText(itemBean.getTitle());
					btn_news_4.setTag(R.string.tag_id, itemBean.getId());
				}
				// Indexes 4 to 7 fill the second row of buttons; this chain is separate from the
				// first so both rows use the same loop.
				if (i==4) {
					if (!itemBean.getColoe().contains("#")) {
						btn_news_1_1.setBackgroundColor(Color.parseColor("#"+itemBean.getColoe()));
					}else {
						btn_news_1_1.setBackgroundColor(Color.parseColor(itemBean.getColoe()));
					}
					btn_news_1_1.setText(itemBean.getTitle());
					btn_news_1_1.setTag(R.string.tag_id, itemBean.getId());
				}else if (i==5) {
					if (!itemBean.getColoe().contains("#")) {
						btn_news_2_2.setBackgroundColor(Color.parseColor("#"+itemBean.getColoe()));
					}else {
						btn_news_2_2.setBackgroundColor(Color.parseColor(itemBean.getColoe()));
					}
					btn_news_2_2.setText(itemBean.getTitle());
					btn_news_2_2.setTag(R.string.tag_id, itemBean.getId());
				}else if (i==6) {
					if (!itemBean.getColoe().contains("#")) {
						btn_news_3_3.setBackgroundColor(Color.parseColor("#"+itemBean.getColoe()));
					}else {
						btn_news_3_3.setBackgroundColor(Color.parseColor(itemBean.getColoe()));
					}
					btn_news_3_3.setText(itemBean.getTitle());
					btn_news_3_3.setTag(R.string.tag_id, itemBean.getId());
				}else if (i==7) {
					if (!itemBean.getColoe().contains("#")) {
						btn_news_4_4.setBackgroundColor(Color.parseColor("#"+itemBean.getColoe()));
					}else {
						btn_news_4_4.setBackgroundColor(Color.parseColor(itemBean.getColoe()));
					}
					btn_news_4_4.setText(itemBean.getTitle());
					btn_news_4_4.setTag(R.string.tag_id, itemBean.getId());
				}
			}
			// Only the first-row buttons get the default icons. Size example with scaledDensity 3:
			// 43 * 1.4 * 2 = 120.4 and 34 * 1.4 * 2 = 95.2, so 120 by 95 pixels.
			if (drawable_news_1!=null) {
				
				drawable_news_1.setBounds(0, 0, (int)(43 * 1.4 * (displayMetrics.scaledDensity / 1.5)),
						(int)(34 * 1.4 * (displayMetrics.scaledDensity / 1.5)));
				btn_news_1.setCompoundDrawables(null, drawable_news_1, null, null);
			}
			if (drawable_news_2!=null) {
				drawable_news_2.setBounds(0, 0, (int)(43 * 1.4 * (displayMetrics.scaledDensity / 1.5)),
						(int)(34 * 1.4 * (displayMetrics.scaledDensity / 1.5)));
				btn_news_2.setCompoundDrawables(null, drawable_news_2, null, null);
			}
			if (drawable_news_3!=null) {
				drawable_news_3.setBounds(0, 0, (int)(43 * 1.4 * (displayMetrics.scaledDensity / 1.5)),
						(int)(34 * 1.4 * (displayMetrics.scaledDensity / 1.5)));
				btn_news_3.setCompoundDrawables(null, drawable_news_3, null, null);
			}
			if (drawable_news_4!=null) {
				drawable_news_4.setBounds(0, 0, (int)(43 * 1.4 * (displayMetrics.scaledDensity / 1.5)),
						(int)(34 * 1.4 * (displayMetrics.scaledDensity / 1.5)));
				btn_news_4.setCompoundDrawables(null, drawable_news_4, null, null);
			}
		}
	}

	/**
	 * Bind the four preview blocks
	 * **/
	private void addDataOptions(List<HomeBean.OptionItemBean> list){
		// Up to four options fill the preview blocks in order; the id and title tags set here
		// become the "tid" for the type request and the extras for ProductListActivity.
		if (list!=null&&list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				HomeBean.OptionItemBean itemBean=list.get(i);
				if (i==0) {
					imageLoader.displayImage(itemBean.getImg(), image_preview_1,animateFirstListener);
					image_preview_1.setTag(R.string.tag_id, itemBean.getId());
					image_preview_1.setTag(R.string.tag_title, itemBean.getTitle());
				}else if (i==1) {
					imageLoader.displayImage(itemBean.getImg(), image_preview_2,animateFirstListener);
					image_preview_2.setTag(R.string.tag_id, itemBean.getId());
					image_preview_2.setTag(R.string.tag_title, itemBean.getTitle());
				}else if (i==2) {
					imageLoader.displayImage(itemBean.getImg(), image_preview_3,animateFirstListener);
					image_preview_3.setTag(R.string.tag_id, itemBean.getId());
					image_preview_3.setTag(R.string.tag_title, itemBean.getTitle());
				}else if (i==3) {
					imageLoader.displayImage(itemBean.getImg(), image_preview_4,animateFirstListener);
					image_preview_4.setTag(R.string.tag_id, itemBean.getId());
					image_preview_4.setTag(R.string.tag_title, itemBean.getTitle());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Cases are chosen by view id; the pager buttons jump straight to a page index, while news
		// and preview clicks start background requests.
		switch (v.getId()) {
		case R.id.btn_home_search://The search button
			Intent intent0=new Intent(getActivity(),SearchActivity.class);
			intent0.putExtra("type", 0);
			startActivity(intent0);
			break;
		case R.id.btn_home_code://The QR code button
			Intent intent1=new Intent(getActivity(),CaptureActivity.class);
			startActivity(intent1);
			break;
		case R.id.home_btn_1:
			// Only the first two news buttons also record id and title in fields; all eight store
			// the typeid for MSG_GOTO.
			id = String.valueOf(v.getTag(R.string.tag_id));
			title = (String) ((Button) v).getText();
			// The tag is concatenated as an Object, so an untagged button sends typeid=null.
			postdata_type="appkey="+Interfaces.appKey+"&type=news&typeid="+v.getTag(R.string.tag_id);
			sendHandlerMessage(MSG_GOTO, v);
			break;
		case R.id.home_btn_2:
			id = String.valueOf(v.getTag(R.string.tag_id));
			title = (String) ((Button) v).getText();
			postdata_type="appkey="+Interfaces.appKey+"&type=news&typeid="+v.getTag(R.string.tag_id);
			sendHandlerMessage(MSG_GOTO, v);
			break;
		case R.id.home_btn_3:
			postdata_type="appkey="+Interfaces.appKey+"&type=news&typeid="+v.getTag(R.string.tag_id);
			sendHandlerMessage(MSG_GOTO, v);
			break;
		case R.id.home_btn_4:
			postdata_type="appkey="+Interfaces.appKey+"&type=news&typeid="+v.getTag(R.string.tag_id);
			sendHandlerMessage(MSG_GOTO, v);
			break;
		case R.id.home_btn_1_1:
			postdata_type="appkey="+Interfaces.appKey+"&type=news&typeid="+v.getTag(R.string.tag_id);
			sendHandlerMessage(MSG_GOTO, v);
			break;
		case R.id.home_btn_2_2:
			postdata_type="appkey="+Interfaces.appKey+"&type=news&typeid="+v.getTag(R.string.tag_id);
			sendHandlerMessage(MSG_GOTO, v);
			break;
		case R.id.home_btn_3_3:
			postdata_type="appkey="+Interfaces.appKey+"&type=news&typeid="+v.getTag(R.string.tag_id);
			sendHandlerMessage(MSG_GOTO, v);
			break;
		case R.id.home_btn_4_4:
			// The last second-row button sends no typeid and goes through MSG_GOTO_FIR instead of
			// MSG_GOTO.
			postdata_type1="appkey="+Interfaces.appKey+"&type=news";
			sendHandlerMessage(MSG_GOTO_FIR, v);
			break;
		case R.id.image_preview_1:
		case R.id.image_preview_2:
		case R.id.image_preview_3:
		case R.id.image_preview_4:
			// The tapped block's id becomes tid; the view itself is kept so MSG_PRODUCT_LIST can
			// read its tags if no subtypes come back.
			final String postdata_typelist="appkey="+Interfaces.appKey+"&tid="+v.getTag(R.string.tag_id);
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					// Each new Timer runs on a fresh thread, so prepare runs once per thread;
					// quitting before loop makes loop return at once and lets the thread end.
					Looper.prepare();
					sendHandlerMessage(MSG_PROGRESS_SHOW);
					String data=getDateFromHttp.obtainDataForPost(Interfaces.homeType, postdata_typelist);
					if (!TextUtils.isEmpty(data)) {
						// Written on the timer thread and read by MSG_ADDDATA_TYPELIST; a
						// non-empty list opens the subtype screen, while an empty reply or no
						// subtypes open the product list for the tapped block.
						list_pdcTypeItemBeans=ParseData.parsePdcType(data);
						if (list_pdcTypeItemBeans!=null&&list_pdcTypeItemBeans.size()>0) {
							sendHandlerMessage(MSG_ADDDATA_TYPELIST);
						}else {
							sendHandlerMessage(MSG_PROGRESS_DISMISS);
							sendHandlerMessage(MSG_PRODUCT_LIST, v);
						}
					}else {
						sendHandlerMessage(MSG_PROGRESS_DISMISS);
						sendHandlerMessage(MSG_PRODUCT_LIST, v);
					}
					Looper.myLooper().quit();
					Looper.loop();
				}
			}, 0);
			break;
		case R.id.image_activity_1:
		case R.id.image_activity_2:
			Intent intent5=new Intent(getActivity(),ProductDetailActivity.class);
			// The activity images carry the id set in addDataActivityImage; an untagged image
			// sends the text "null".
			intent5.putExtra("id", String.valueOf(v.getTag(R.string.tag_id)));
			startActivity(intent5);
			break;
		case R.id.btn_home_activity_btn_11:
			// These indexes assume the activity pager holds at least three pages and the brand
			// pager at least four.
			viewPager_activity.setCurrentItem(0);
			break;
		case R.id.btn_home_activity_btn_21:
			viewPager_activity.setCurrentItem(1);
			break;
		case R.id.btn_home_activity_btn_31:
			viewPager_activity.setCurrentItem(2);
			break;
		case R.id.btn_home_merchant_11:
			viewPager_promotion.setCurrentItem(0);
			break;
		case R.id.btn_home_merchant_21:
			viewPager_promotion.setCurrentItem(1);
			break;
		case R.id.btn_home_merchant_31:
			viewPager_promotion.setCurrentItem(2);
			break;
		case R.id.btn_home_merchant_41:
			viewPager_promotion.setCurrentItem(3);
			break;
		default:
			break;
		}
	}
	@Override
	public void themeChange() {
		super.themeChange();
		// themeColor comes from BaseFragment; Color.parseColor throws if it is not a colour
		// string.
		frameLayout_title.setBackgroundColor(Color.parseColor(themeColor));
		
	}
	/**
	 * 第一排列表
	 * @param list
	 */

	private void addData(final List<HometwoBean.PrdItemBean> list){
		
		// A null list is skipped; each item becomes a full-width image appended to linearLayout,
		// so pages accumulate until a reload clears it.
		if (list!=null) {
			// Height is 180 scaled units: with scaledDensity 3 that is 540 pixels, with 6 px side
			// margins and a 30 px top margin. One LayoutParams object is shared by all the images.
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(180 * displayMetrics.scaledDensity));
			params.rightMargin=(int)(2*displayMetrics.scaledDensity);
			params.leftMargin=(int)(2*displayMetrics.scaledDensity);
			params.topMargin=(int)(10*displayMetrics.scaledDensity);
			for (int i = 0; i < list.size(); i++) {
				HometwoBean.PrdItemBean itemBean=list.get(i);
				ImageView imageView=new ImageView(getActivity());
				imageView.setLayoutParams(params);
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_merchant_listitem_bg));
				// The 1 px padding lets the shape background show as a thin frame around the
				// image.
				imageView.setPadding(1,1, 1, 1);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setFocusable(false);
				imageView.setFocusableInTouchMode(false);
				// setOnClickListener below makes the view clickable again, so taps still reach the
				// listener.
				imageView.setClickable(false);
				// The plain tag (no key) holds the id read back in the click listener.
				imageView.setTag(itemBean.getId());
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent6=new Intent(getActivity(), ProductDetailActivity.class);
						intent6.putExtra("id",String.valueOf(v.getTag()));
						startActivity(intent6);
					}
				});
				imageLoader.displayImage(itemBean.getImg_bit(), imageView,animateFirstListener);
				linearLayout.addView(imageView);
			}
		}
	}
	private void addDatas(final List<PrdThridBean> list){
		if (list!=null) {
		// Same as addData with a 142-unit height (426 px at scaledDensity 3), but taps open
		// ShopDetailActivity.
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(142 * displayMetrics.scaledDensity));
		params.rightMargin=(int)(2*displayMetrics.scaledDensity);
		params.leftMargin=(int)(2*displayMetrics.scaledDensity);
		params.topMargin=(int)(10*displayMetrics.scaledDensity);
			for (int i = 0; i < list.size(); i++) {
				PrdThridBean itemBean=list.get(i);
				ImageView imageView=new ImageView(getActivity());
				imageView.setLayoutParams(params);
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_merchant_listitem_bg));
				imageView.setPadding(1,1, 1, 1);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setFocusable(false);
				imageView.setFocusableInTouchMode(false);
				imageView.setClickable(false);
				imageView.setTag(itemBean.getId());
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent6=new Intent(getActivity(), ShopDetailActivity.class);
						intent6.putExtra("id",String.valueOf(v.getTag()));
						startActivity(intent6);
					}
				});
				imageLoader.displayImage(itemBean.getImg_bit(), imageView,animateFirstListener);
				linearLayout.addView(imageView);
			}
		}
	}
	/**
	 * Handler() attaches to the looper of the thread that creates the fragment; the timer threads
	 * only post codes here.
	 */
	private Handler homeHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS_SHOW:
				showProgress();
				break;
			case MSG_PROGRESS_DISMISS:
				dismissProgress();
				// Dismissing also ends the header refresh, so failure paths leave the pull header
				// closed.
				refreshView.onHeaderRefreshComplete();
				break;
			case MSG_ADDATA:
				dismissProgress();
				// The partner options are published through MainActivity's static field for use
				// outside this fragment.
				MainActivity.list_option_partner = homeBean.getList_option_partner();
				// Paging restarts and old list images are removed here; HomeTask(1) sends
				// MSG_SHOW_DATA after this message, so page 1 is appended only after the clear.
				page = 1;
				page1 =0;
				linearLayout.removeAllViews();
				refreshView.onHeaderRefreshComplete();

				// The disc cache is cleared only when a previous home time exists, so the first
				// launch keeps it; the new time is then stored.
				if (!TextUtils.isEmpty(saveInfoService.getData("hometime"))) {
					imageLoader.clearDiscCache();//清除磁盘缓存目录
				}
				//保存时间节点
				saveInfoService.saveData("hometime", homeBean.getTime());
				// Sections are rebuilt in page order from the freshly parsed bean.
				addPoster(homeBean.getList_poster());
				initNewsBtnDrawable(homeBean.getList_news());
				addDataOptions(homeBean.getList_option());
				addDataActivityImage(homeBean.getList_pdc1());
				addActivityShow(homeBean.getList_pdc2());
				addPromotion(homeBean.getList_shop());
				
				break;
			// Stores the raw home JSON in row 1: update when the row exists, insert otherwise.
			case MSG_SAVEDATA_NATIVE:
				dbAdapter.open();
				Cursor cursor = dbAdapter.select(1);
				if (cursor != null) {
				if (cursor.moveToFirst()) {
					dbAdapter.update(String.valueOf(msg.obj), 1);
				} else {
					dbAdapter.insert(String.valueOf(msg.obj));
				}
				cursor.close();
				dbAdapter.close();
			}
				break;
			// Offline or failed loads land here: paging is reset, list images cleared, and row 1's
			// content column is parsed and bound; when no row exists nothing is bound.
			case MSG_READDATA_NATIVE:
				refreshView.onHeaderRefreshComplete();
				page = 1;
				page1 =0;
				linearLayout.removeAllViews();
				dbAdapter.open();
				Cursor cursor1 = dbAdapter.select(1);
				if (cursor1 != null) {
					if (cursor1.moveToFirst()) {
						Log.e("homefragment", "---MSG_READDATA_NATIVE----");
						String listString = cursor1.getString(cursor1.getColumnIndex("content"));
						homeBean = ParseData.parseHome(listString);
						if (homeBean!=null) {
							addPoster(homeBean.getList_poster());
							initNewsBtnDrawable(homeBean.getList_news());
							addDataOptions(homeBean.getList_option());
							addDataActivityImage(homeBean.getList_pdc1());
							addActivityShow(homeBean.getList_pdc2());
							addPromotion(homeBean.getList_shop());
							
						}
					}
					cursor1.close();
					dbAdapter.close();
				}
				break;
			case MSG_ADDDATA_TYPELIST:
				dismissProgress();
				Intent intent4=new Intent(getActivity(), ProductTypeListAcitivty.class);
				// Runs after the preview-block request found subtypes; the list is passed as
				// parcelables with a fixed title.
				intent4.putParcelableArrayListExtra("subtypelist", list_pdcTypeItemBeans);
				intent4.putExtra("title", "分类");
				startActivity(intent4);
				break;
			case MSG_PRODUCT_LIST:
				dismissProgress();
				Intent intent2=new Intent(getActivity(), ProductListActivity.class);
				// msg.obj is the tapped preview image; its id and title tags become the extras.
				intent2.putExtra("id", String.valueOf(((View)msg.obj).getTag(R.string.tag_id)));
				intent2.putExtra("title", String.valueOf(((View)msg.obj).getTag(R.string.tag_title)));
				startActivity(intent2);
				break;
			case MSG_GOTO:
				// A second Timer thread asks the news-type endpoint about the button's typeid; a
				// "return" of "0" opens NewsTypeListSecActivity, "1" opens
				// NewsTypeListFirActivity, and anything else opens nothing.
				final Button v=(Button) msg.obj;
				new Timer().schedule(new TimerTask() {
					
					@Override
					public void run() {
						Looper.prepare();
						String result = getDateFromHttp.obtainDataForPost(Interfaces.URL_NEWS_TYPE,
								postdata_type);
						if (!TextUtils.isEmpty(result)) {
							Log.i("看看", "returns"+postdata_type);
							try {
								JSONObject jsonObject = new JSONObject(result);
								// optString gives an empty string when "return" is missing, so the
								// checks below never see null.
								String returns = jsonObject.optString("return");
								if (!TextUtils.isEmpty(returns) && returns.equals("0")) {
									Intent intent=new Intent(getActivity(), NewsTypeListSecActivity.class);
									intent.putExtra("id", String.valueOf(v.getTag(R.string.tag_id)));
									intent.putExtra("title", v.getText().toString());
									startActivity(intent);
									
								}else if (returns.equals("1")) {
									Intent intent=new Intent(getActivity(), NewsTypeListFirActivity.class);
									intent.putExtra("id", String.valueOf(v.getTag(R.string.tag_id)));
									intent.putExtra("title", v.getText().toString());
									startActivity(intent);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						Looper.myLooper().quit();
						Looper.loop();
					}
				}, 0);
				break;
			case MSG_GOTO_FIR:
				// Same request and branching as MSG_GOTO with postdata_type1; the "1" branch opens
				// NewsTypeListFirActivity without id or title extras.
				final Button v1 = (Button) msg.obj;
				new Timer().schedule(new TimerTask() {
					
					@Override
					public void run() {
						Looper.prepare();
						String result = getDateFromHttp.obtainDataForPost(Interfaces.URL_NEWS_TYPE,
								postdata_type1);
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String returns = jsonObject.optString("return");
								if (!TextUtils.isEmpty(returns) && returns.equals("0")) {
									Intent intent_btn_4_4=new Intent(getActivity(), NewsTypeListSecActivity.class);
									intent_btn_4_4.putExtra("id", String.valueOf(v1.getTag(R.string.tag_id)));
									intent_btn_4_4.putExtra("title", v1.getText().toString());
									startActivity(intent_btn_4_4);
								}else if (returns.equals("1")) {
									Intent intent_btn_4_4=new Intent(getActivity(), NewsTypeListFirActivity.class);
									startActivity(intent_btn_4_4);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						Looper.myLooper().quit();
						Looper.loop();
					}
				}, 0);
				break;
			// Binds a page from the second interface: when homeAdapter is null the page replaces
			// listItemBean and its images are appended; otherwise non-empty pages go to the
			// adapter.
			case MSG_SHOW_DATA:
				dismissProgress();
					if (homeAdapter == null) {
						listItemBean = hometwoBean.getListItemBean();
						addData(listItemBean);
					} else {
	
						if (hometwoBean.getListItemBean() != null&&hometwoBean.getListItemBean().size()>0) {
						homeAdapter.addmore(hometwoBean.getListItemBean());
	
					}
				}
				break;
			// Same as MSG_SHOW_DATA for the third interface, appending shop images through
			// addDatas.
			case MSG_SHOW_DATAS:
				dismissProgress();
				if (homeAdapter == null) {
					listThridBean = homeThridBean.getListThridBean();
					addDatas(listThridBean);
				} else {

					if (homeThridBean.getListThridBean() != null&&homeThridBean.getListThridBean().size()>0) {
					homeAdapter.addmores(homeThridBean.getListThridBean());
					}
				}
				break;
			default:
				break;
			}
		}
		
	};
	/**
	 * Callable from any thread; obtainMessage takes a pooled message from homeHandler.
	 */
	private void sendHandlerMessage(int msgwhat) {
		Message message = homeHandler.obtainMessage();
		message.what = msgwhat;
		homeHandler.sendMessage(message);
	}
	private void sendHandlerMessage(int msgwhat, Object obj) {
		Message message = homeHandler.obtainMessage();
		message.what = msgwhat;
		message.obj = obj;
		homeHandler.sendMessage(message);
	}
	/**
	 * which selects the job: 1 loads the home data and page 1 of the second interface, 2 loads the
	 * page in postdata_two, and 3 loads the page in postdata_third.
	 */
	private class HomeTask extends TimerTask {
		private int which;

		public HomeTask(int which) {
			this.which = which;
		}

		@Override
		public void run() {

			// Looper.prepare lets this Timer thread own a looper. It is quit before Looper.loop at
			// the end, so the loop returns and the thread is free once the request finishes.
			Looper.prepare();
			// Shown before any request; each branch ends in a message that dismisses it, except
			// when the second request in job 1 is rejected after the home data was bound.
			sendHandlerMessage(MSG_PROGRESS_SHOW);
			switch (which) {
			case 1:
				// Resetting n to 1 makes a header refresh start the list over, matching the page
				// reset done in MSG_ADDATA and MSG_READDATA_NATIVE.
				postdata_two="appkey="+Interfaces.appKey+"&n="+1;
				//请求首页接口
				
				String home=getDateFromHttp.obtainDataForPost(Interfaces.URL_HOME, postdata);
				if (!TextUtils.isEmpty(home)) {
					homeBean=ParseData.parseHome(home);
					if (homeBean!=null) {
						// A "return" of "1" counts as success: the data is bound first and then
						// cached, in that message order; any other reply falls back to the cached
						// copy.
						if (homeBean.getReturns().equals("1")) {
							sendHandlerMessage(MSG_ADDATA);
							sendHandlerMessage(MSG_SAVEDATA_NATIVE, home);
						}else {
							sendHandlerMessage(MSG_PROGRESS_DISMISS);
							sendHandlerMessage(MSG_READDATA_NATIVE);
						}
					}else {
						sendHandlerMessage(MSG_PROGRESS_DISMISS);
						sendHandlerMessage(MSG_READDATA_NATIVE);
					}
				}else {
					sendHandlerMessage(MSG_PROGRESS_DISMISS);
					sendHandlerMessage(MSG_READDATA_NATIVE);
				}
				//第二个接口调用
				String home2 = getDateFromHttp.obtainDataForPost(Interfaces.URL_HOME_TWO,
							postdata_two);
				 // The second request runs even when the first failed. Only the home response
				 // is cached in row 1.
				 hometwoBean=ParseData.parseHomeTwo(home2);
				if (hometwoBean!=null) {
					if (hometwoBean.getReturns().equals("1")) {
						sendHandlerMessage(MSG_SHOW_DATA);
					}
				}
				
				break;
			case 2:
				String home3 = getDateFromHttp.obtainDataForPost(Interfaces.URL_HOME_TWO,
						postdata_two);
				Log.e("看看接口", "url="+Interfaces.URL_HOME_TWO+"？"+postdata_two);
				// On a rejected or unparsed page the progress is dismissed and page keeps its
				// incremented value, so the next pull asks for the following page.
				hometwoBean=ParseData.parseHomeTwo(home3);
				if (hometwoBean!=null) {
					if (hometwoBean.getReturns().equals("1")) {
						sendHandlerMessage(MSG_SHOW_DATA);
					}else{
						sendHandlerMessage(MSG_PROGRESS_DISMISS);
					}
				}else{
					sendHandlerMessage(MSG_PROGRESS_DISMISS);
				}
				
				break;
			case 3:
				String home4 = getDateFromHttp.obtainDataForPost(Interfaces.URL_HOME_TWO,
						postdata_third);
				Log.e("看看接口", "url="+Interfaces.URL_HOME_TWO+"data="+postdata_third);
				// Same handling as job 2 for the third interface, sending MSG_SHOW_DATAS on
				// success.
				homeThridBean=ParseData.parseHomeThrid(home4);
				if (homeThridBean!=null) {
					if (homeThridBean.getReturns().equals("1")) {
						sendHandlerMessage(MSG_SHOW_DATAS);
					}else{
						sendHandlerMessage(MSG_PROGRESS_DISMISS);
					}
				}else{
					sendHandlerMessage(MSG_PROGRESS_DISMISS);
				}
				break;
			default:
				break;
			}
			// Quitting first means loop returns at once, so the Timer thread finishes after the
			// request.
			Looper.myLooper().quit();
			Looper.loop();
		}

	}
	/**
	 * Scroller that ignores the duration it is given and always scrolls over mDuration; installed
	 * into the three ViewPagers by reflection in initview.
	 */
	public class FixedScroller extends Scroller {  
        
        private int mDuration = 450;  
          
        /**
         * Without an interpolator the platform Scroller's default curve is used.
         */
        public FixedScroller(Context context) {  
            super(context);  
        }  
          
        public FixedScroller(Context context, Interpolator interpolator){  
            super(context,interpolator);  
        }  
          
        @Override  
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {  
            // Ignore received duration, use fixed one instead  
            super.startScroll(startX, startY, dx, dy, mDuration);  
        }  
  
        @Override  
        public void startScroll(int startX, int startY, int dx, int dy) {  
            // Ignore received duration, use fixed one instead  
            super.startScroll(startX, startY, dx, dy, mDuration);  
        }  
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The seen-URI list is static and shared by every instance, so it is cleared here to let
		// images fade in again after the fragment is rebuilt.
		AnimateFirstDisplayListener.displayedImages.clear();
	}
	/**
	 * Fades an image in over 300 ms only the first time its URI is displayed; later displays of
	 * the same URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * A synchronized LinkedList, so concurrent callbacks serialize their access; contains
		 * walks the list, so cost grows with the number of URIs seen.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 300);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Fills one of the three activity thumbnails chosen by pos; a null bitmap hides that
	 * thumbnail, while a failed load leaves it as it was because onLoadingFailed is empty.
	 */
	class ActivityBtnImageLoadingListener implements ImageLoadingListener{
		int pos=0;
		ActivityBtnImageLoadingListener(int position) {
			pos=position;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// pos is the item index from addActivityShow; indexes above 2 fall to the default case
			// and change nothing.
			switch (pos) {
			case 0:
				if (loadedImage!=null) {
					Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
					if (drawable!=null) {
						img_activity_1.setImageDrawable(drawable);
					}
				}else {
					img_activity_1.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (loadedImage!=null) {
					Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
					if (drawable!=null) {
						img_activity_2.setImageDrawable(drawable);
					}
				}else {
					img_activity_2.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (loadedImage!=null) {
					Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
					if (drawable!=null) {
						img_activity_3.setImageDrawable(drawable);
					}
				}else {
					img_activity_3.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}
	/**
	 * Replaces a news button's icon once its download finishes: positions 0 to 3 are the first row
	 * and 4 to 7 the second, which reuse the same four drawable fields.
	 */
	class NewsBtnImageLoadingListener implements ImageLoadingListener{
		int pos=0;
		NewsBtnImageLoadingListener(int position) {
			pos=position;
		}
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		/**
		 * Downloaded icons are square: with scaledDensity 3, 44 * (3 / 1.5) = 88 pixels. A null
		 * bitmap hides the button; a failed load keeps the default icon.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			switch (pos) {
			case 0:
				if (loadedImage!=null) {
					drawable_news_1 = new BitmapDrawable(getResources(), loadedImage);
					if (drawable_news_1!=null) {
						 drawable_news_1.setBounds(0, 0, 
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)),
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)));
						
				        btn_news_1.setCompoundDrawables(null, drawable_news_1, null, null);
					}
				}else {
					btn_news_1.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (loadedImage!=null) {
					drawable_news_2 = new BitmapDrawable(getResources(), loadedImage);
					if (drawable_news_2!=null) {
						 drawable_news_2.setBounds(0, 0, 
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)),
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)));
						
				        btn_news_2.setCompoundDrawables(null, drawable_news_2, null, null);
					}
				}else {
					btn_news_2.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (loadedImage!=null) {
					drawable_news_3 = new BitmapDrawable(getResources(), loadedImage);
					if (drawable_news_3!=null) {
						 drawable_news_3.setBounds(0, 0, 
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)),
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)));
						
				        btn_news_3.setCompoundDrawables(null, drawable_news_3, null, null);
					}
				}else {
					btn_news_3.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (loadedImage!=null) {
					drawable_news_4 = new BitmapDrawable(getResources(), loadedImage);
					if (drawable_news_4!=null) {
						 drawable_news_4.setBounds(0, 0, 
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)),
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)));
						
				        btn_news_4.setCompoundDrawables(null, drawable_news_4, null, null);
					}
				}else {
					btn_news_4.setVisibility(View.GONE);
				}
				break;
			case 4:
				if (loadedImage!=null) {
					// Overwrites drawable_news_1 with the second-row icon; the first-row button
					// keeps the drawable it was already given.
					drawable_news_1 = new BitmapDrawable(getResources(), loadedImage);
					if (drawable_news_1!=null) {
						 drawable_news_1.setBounds(0, 0, 
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)),
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)));
						
				        btn_news_1_1.setCompoundDrawables(null, drawable_news_1, null, null);
					}
				}else {
					btn_news_1_1.setVisibility(View.GONE);
				}
				break;
			case 5:
				if (loadedImage!=null) {
					drawable_news_2 = new BitmapDrawable(getResources(), loadedImage);
					if (drawable_news_2!=null) {
						 drawable_news_2.setBounds(0, 0, 
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)),
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)));
						
				        btn_news_2_2.setCompoundDrawables(null, drawable_news_2, null, null);
					}
				}else {
					btn_news_2_2.setVisibility(View.GONE);
				}
				break;
			case 6:
				if (loadedImage!=null) {
					drawable_news_3 = new BitmapDrawable(getResources(), loadedImage);
					if (drawable_news_3!=null) {
						 drawable_news_3.setBounds(0, 0, 
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)),
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)));
						
				        btn_news_3_3.setCompoundDrawables(null, drawable_news_3, null, null);
					}
				}else {
					btn_news_3_3.setVisibility(View.GONE);
				}
				break;
			case 7:
				if (loadedImage!=null) {
					drawable_news_4 = new BitmapDrawable(getResources(), loadedImage);
					if (drawable_news_4!=null) {
						 drawable_news_4.setBounds(0, 0, 
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)),
				        			 (int)(44 * (displayMetrics.scaledDensity / 1.5)));
						
				        btn_news_4_4.setCompoundDrawables(null, drawable_news_4, null, null);
					}
				}else {
					btn_news_4_4.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}
	/**
	 * Fills one of the four merchant thumbnails chosen by pos, with the same hide-on-null rule as
	 * the activity thumbnails.
	 */
	class ShopBtnImageLoadingListener implements ImageLoadingListener{
		int pos=0;
		ShopBtnImageLoadingListener(int position) {
			pos=position;
		}
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, 	Bitmap loadedImage) {
			switch (pos) {
			case 0:
				if (loadedImage!=null) {
					Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
					if (drawable!=null) {
						img_merchant_1.setImageDrawable(drawable);
					}
				}else {
					img_merchant_1.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (loadedImage!=null) {
					Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
					if (drawable!=null) {
						img_merchant_2.setImageDrawable(drawable);
					}
				}else {
					img_merchant_2.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (loadedImage!=null) {
					Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
					if (drawable!=null) {
						img_merchant_3.setImageDrawable(drawable);
					}
				}else {
					img_merchant_3.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (loadedImage!=null) {
					Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
					if (drawable!=null) {
						img_merchant_4.setImageDrawable(drawable);
					}
				}else {
					img_merchant_4.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}

	/**
	 * With a connection the full reload starts at once and the pull header is closed immediately,
	 * leaving the progress dialog to show loading; offline, the cached copy is read, which also
	 * closes the header.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();//获取网络连接信息
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			timer = new Timer();
			timer.schedule(new HomeTask(1), 0);
			refreshView.onHeaderRefreshComplete();
		} else {
			sendHandlerMessage(MSG_READDATA_NATIVE);
		}
	}

    /*加载下一屏*/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pages the second interface until num is passed, then hands over to footerRefreshP.
		// Example with num "3": page 3 becomes 4, which is above 3, so it drops back to 3 and the
		// third interface is asked instead. Integer.valueOf throws NumberFormatException if num is
		// not numeric.
		if (hometwoBean!=null) {
			if (!TextUtils.isEmpty(hometwoBean.getNum())) {
			page++;
			if (page > Integer.valueOf(hometwoBean.getNum())) {
				page--;
				footerRefreshP();
				refreshView.onFooterRefreshComplete();
			}else {
			/*动态拼装重新加载，获取n的数据在线程中将通过handle会带给主线程，注意：在from表单中的n值更新后，则重新提交post*/
			postdata_two = "appkey=" + Interfaces.appKey + "&n=" + page;
				// The footer is closed right after scheduling; the new page arrives later through
				// MSG_SHOW_DATA.
				timer = new Timer();
				timer.schedule(new HomeTask(2),0);//启动线程请求网络数据
				 refreshView.onFooterRefreshComplete();
			}
		}else {
			// A reply without num stops paging, as does having no second-interface data yet.
			refreshView.onFooterRefreshComplete();
		}
		}else {
			refreshView.onFooterRefreshComplete();
		}
	}
/**
 * Pages the third interface by m up to mum: page1 goes 0 to 1 on the first call and requests m=1.
 * Once mum is passed, the counter is held there and no request is made; the caller closes the
 * footer.
 */
private void footerRefreshP(){
	if (!TextUtils.isEmpty(hometwoBean.getMum())) {
	page1++;
	if (page1 > Integer.valueOf(hometwoBean.getMum())) {
		page1--;
		
	}else {
	/*动态拼装重新加载，获取m的数据在线程中将通过handle会带给主线程*/
		postdata_third = "appkey=" + Interfaces.appKey + "&m=" + page1;
		// A new Timer and thread for job 3; the result comes back as MSG_SHOW_DATAS.
		timer = new Timer();
		timer.schedule(new HomeTask(3),0);//启动线程请求网络数据
	}
	}else {
		refreshView.onFooterRefreshComplete();
	}
		
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// The product id is the row position plus one, so row 0 opens id 1.
		Intent intent6=new Intent(getActivity(), ProductDetailActivity.class);
		intent6.putExtra("id",String.valueOf(position+1));
		startActivity(intent6);
		
	}
	
	
}

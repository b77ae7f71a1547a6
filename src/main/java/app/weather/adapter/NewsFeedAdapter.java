/*
 * Renders content items wrapped in BaiduInfoEntity, covering news, image, video and ad types, into
 * RecyclerView rows. For each bind of a news-type row, convert builds a fresh NativeCPUView,
 * styles it, copies fields from the IBasicCPUData, picks up to three image URLs, fills the author
 * and info text by content type, and then swaps that view into the row's root. Clicks on the row
 * are forwarded to the data item through CPUAdClickListener, and an impression is reported on the
 * row view after each bind. LoadMoreModule turns on the quick-adapter library's load-more support
 * for this adapter.
 */
package app.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity;
import com.valnevex.weather.view.NativeCPUView;
import com.weather.cows.R;

import app.cpuad.AdPrimaryClickListener;
import app.cpuad.AdSecondaryClickListener;
import app.cpuad.AdTextClickListener;
import app.cpuad.AdViewClickListener;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Multi-type feed adapter; only the news item type is registered and bound, and rows of any other type
 * are left untouched.
 */
public final class NewsFeedAdapter extends BaseMultiItemQuickAdapter<BaiduInfoEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * The layout registered for ITEM_BD_NEWS serves only as a container; when its root is a
     * ViewGroup, convert replaces its children with a NativeCPUView on every bind.
     */
    public NewsFeedAdapter(@NotNull List<BaiduInfoEntity> list, @NotNull Context context) {
        super(list);
        Intrinsics.checkParameterIsNotNull(list, "data");
        addItemType(BaiduInfoEntity.ITEM_BD_NEWS, R.layout.flow_item_news_container);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaiduInfoEntity baiduInfoEntity) {
        Intrinsics.checkParameterIsNotNull(baiduInfoEntity, "item");
        if (baseViewHolder.getItemViewType() == BaiduInfoEntity.ITEM_BD_NEWS) {
            IBasicCPUData baiduNews = baiduInfoEntity.getBaiduNews();
            // An entry without CPU data leaves the row as the holder last had it, which for a
            // recycled holder is the previous item's content.
            if (baiduNews != null) {
                // A new view is built on each bind rather than reused, so every style and listener
                // below has to be set again each time; the fixed values give a white card with
                // black titles and gray author and info text.
                NativeCPUView nativeCPUView = new NativeCPUView(getContext());
                nativeCPUView.mainArea.setBackgroundColor(Color.WHITE);
                nativeCPUView.titleText.setTextColor(Color.BLACK);
                nativeCPUView.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                nativeCPUView.authorArea.setBackgroundColor(Color.WHITE);
                nativeCPUView.authorText.setTextColor(Color.GRAY);
                nativeCPUView.authorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                nativeCPUView.infoText.setTextColor(Color.GRAY);
                nativeCPUView.infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                nativeCPUView.appArea.setBackgroundColor(Color.WHITE);
                nativeCPUView.appNameText.setTextColor(Color.BLACK);
                nativeCPUView.appNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                nativeCPUView.appVersionText.setTextColor(Color.BLACK);
                nativeCPUView.appVersionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                nativeCPUView.privacyText.setTextColor(Color.BLACK);
                nativeCPUView.privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                nativeCPUView.functionText.setTextColor(Color.BLACK);
                nativeCPUView.functionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                nativeCPUView.publisherText.setTextColor(Color.BLACK);
                nativeCPUView.publisherText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                nativeCPUView.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                nativeCPUView.dislikeIcon.setScaleX(1.0f);
                nativeCPUView.dislikeIcon.setScaleY(1.0f);
                // This AQuery, created on the adapter's context, is passed to every bindContent
                // call below.
                AQuery query = new AQuery(getContext());
                nativeCPUView.type = baiduNews.getType();
                nativeCPUView.title = baiduNews.getTitle();
                int duration = baiduNews.getDuration();
                // The duration is split by 60 into mm:ss text; 125 gives 02:05, and minutes above
                // 99 print with more digits, so 6000 gives 100:00.
                int seconds = duration % 60;
                int minutes = duration / 60;
                nativeCPUView.duration = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                nativeCPUView.label = baiduNews.getLabel();
                List<String> imageUrls = baiduNews.getImageUrls();
                List<String> smallImageUrls = baiduNews.getSmallImageUrls();
                // Image URLs are preferred in this order: three small images, then three large,
                // then one small, two small, one large, two large, and last the thumbnail with the
                // second and third URLs blanked.
                if (smallImageUrls != null && smallImageUrls.size() == 3) {
                    nativeCPUView.imageUrl1 = smallImageUrls.get(0);
                    nativeCPUView.imageUrl2 = smallImageUrls.get(1);
                    nativeCPUView.imageUrl3 = smallImageUrls.get(2);
                } else if (imageUrls == null || imageUrls.size() != 3) {
                    if (smallImageUrls != null && smallImageUrls.size() == 1) {
                        nativeCPUView.imageUrl1 = smallImageUrls.get(0);
                    } else if (smallImageUrls != null && smallImageUrls.size() == 2) {
                        nativeCPUView.imageUrl1 = smallImageUrls.get(0);
                        nativeCPUView.imageUrl2 = smallImageUrls.get(1);
                    } else if (imageUrls != null && imageUrls.size() == 1) {
                        nativeCPUView.imageUrl1 = imageUrls.get(0);
                    } else if (imageUrls == null || imageUrls.size() != 2) {
                        nativeCPUView.imageUrl1 = baiduNews.getThumbUrl();
                        nativeCPUView.imageUrl2 = "";
                        nativeCPUView.imageUrl3 = "";
                    } else {
                        nativeCPUView.imageUrl1 = imageUrls.get(0);
                        nativeCPUView.imageUrl2 = imageUrls.get(1);
                    }
                } else {
                    nativeCPUView.imageUrl1 = imageUrls.get(0);
                    nativeCPUView.imageUrl2 = imageUrls.get(1);
                    nativeCPUView.imageUrl3 = imageUrls.get(2);
                }
                // Ads take the author from the brand name, use a fixed info label, and show the
                // dislike icon and clickable info text, each with its own listener from app.cpuad.
                if ("ad".equalsIgnoreCase(nativeCPUView.type)) {
                    nativeCPUView.author = baiduNews.getBrandName();
                    // TextUtils.isEmpty covers both null and empty brand names, so either one
                    // falls back to the fixed text.
                    if (TextUtils.isEmpty(nativeCPUView.author)) {
                        nativeCPUView.author = "精选推荐";
                    }
                    nativeCPUView.info = "广告";
                    nativeCPUView.dislikeIcon.setVisibility(View.VISIBLE);
                    nativeCPUView.dislikeIcon.setOnClickListener(new AdViewClickListener(nativeCPUView));
                    nativeCPUView.infoText.setClickable(true);
                    nativeCPUView.infoText.setOnClickListener(new AdTextClickListener(nativeCPUView));
                    // download ads show the app area instead of the author row
                    nativeCPUView.authorArea.setVisibility(baiduNews.isDownloadApp() ? View.GONE : View.VISIBLE);
                    nativeCPUView.appArea.setVisibility(baiduNews.isDownloadApp() ? View.VISIBLE : View.GONE);
                    // The app name, version and publisher are filled even while appArea is hidden,
                    // so they only appear for download ads.
                    nativeCPUView.appNameText.setText(baiduNews.getBrandName());
                    StringBuilder versionBuilder = new StringBuilder("版本:");
                    versionBuilder.append(baiduNews.getAppVersion());
                    nativeCPUView.appVersionText.setText(versionBuilder.toString());
                    nativeCPUView.publisherText.setText(baiduNews.getAppPublisher());
                    // The privacy and function texts each get a listener that holds both the view
                    // and the data item.
                    nativeCPUView.privacyText.setOnClickListener(new AdPrimaryClickListener(nativeCPUView, baiduNews));
                    nativeCPUView.functionText.setOnClickListener(new AdSecondaryClickListener(nativeCPUView, baiduNews));
                } else {
                    // Non-ad rows undo the ad layout explicitly; types other than news, image or
                    // video set neither author nor info, so those texts are bound with whatever
                    // the new view holds.
                    nativeCPUView.appArea.setVisibility(View.GONE);
                    nativeCPUView.authorArea.setVisibility(View.VISIBLE);
                    nativeCPUView.dislikeIcon.setVisibility(View.GONE);
                    if ("news".equalsIgnoreCase(nativeCPUView.type)) {
                        nativeCPUView.author = baiduNews.getAuthor();
                        nativeCPUView.info = nativeCPUView.formatUpdateTime(baiduNews.getUpdateTime());
                    } else if ("image".equalsIgnoreCase(nativeCPUView.type)) {
                        nativeCPUView.author = baiduNews.getAuthor();
                        nativeCPUView.info = nativeCPUView.formatUpdateTime(baiduNews.getUpdateTime());
                    } else if ("video".equalsIgnoreCase(nativeCPUView.type)) {
                        nativeCPUView.author = baiduNews.getAuthor();
                        int playCounts = baiduNews.getPlayCounts();
                        StringBuilder sb = new StringBuilder();
                        sb.append("播放: ");
                        // A negative count prints 0, a count below 10000 prints as it is, and a
                        // larger count prints in units of 10000 with one truncated decimal: 123456
                        // gives 12.3万, 20000 gives 2万 because a zero remainder adds no decimal,
                        // and 10500 gives 1.0万.
                        if (playCounts < 0) {
                            sb.append(0);
                        } else if (playCounts < 10000) {
                            sb.append(playCounts);
                        } else {
                            sb.append(playCounts / 10000);
                            int remainder = playCounts % 10000;
                            if (remainder > 0) {
                                sb.append(".");
                                sb.append(remainder / 1000);
                            }
                            sb.append("万");
                        }
                        nativeCPUView.info = sb.toString();
                    }
                }
                boolean isVideo = "video".equalsIgnoreCase(nativeCPUView.type);
                nativeCPUView.bindContent(nativeCPUView.titleText, query, nativeCPUView.title, 1);
                // The three-image layout is used only when URLs 2 and 3 are both non-empty;
                // otherwise URL 1 goes to the single image and all three image areas are hidden,
                // so entries with two images also show just one.
                if (TextUtils.isEmpty(nativeCPUView.imageUrl2) || TextUtils.isEmpty(nativeCPUView.imageUrl3)) {
                    nativeCPUView.bindContent(nativeCPUView.singleImage, query, nativeCPUView.imageUrl1, 2);
                    nativeCPUView.imageArea1.setVisibility(View.GONE);
                    nativeCPUView.imageArea2.setVisibility(View.GONE);
                    nativeCPUView.imageArea3.setVisibility(View.GONE);
                } else {
                    nativeCPUView.bindContent(nativeCPUView.imageArea1, query, nativeCPUView.imageUrl1, 2);
                    nativeCPUView.bindContent(nativeCPUView.imageArea2, query, nativeCPUView.imageUrl2, 2);
                    nativeCPUView.bindContent(nativeCPUView.imageArea3, query, nativeCPUView.imageUrl3, 2);
                    nativeCPUView.singleImage.setVisibility(View.GONE);
                }
                // The duration text is always set, but it and the play icon are visible only on
                // video rows.
                nativeCPUView.durationText.setText(nativeCPUView.duration);
                nativeCPUView.playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                nativeCPUView.durationText.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                nativeCPUView.bindContent(nativeCPUView.labelText, query, nativeCPUView.label, 1);
                nativeCPUView.bindContent(nativeCPUView.authorText, query, nativeCPUView.author, 1);
                nativeCPUView.bindContent(nativeCPUView.infoText, query, nativeCPUView.info, 1);
                View itemView = baseViewHolder.itemView;
                if (itemView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) itemView;
                    // removeAllViews drops the NativeCPUView left by an earlier bind of this
                    // recycled holder; without it the views would pile up in the row.
                    viewGroup.removeAllViews();
                    viewGroup.addView(nativeCPUView);
                }
                // The whole row forwards its clicks to the data item's handleClick, and
                // onImpression runs on every bind, including a rebind of the same item after it
                // scrolls back into view.
                itemView.setOnClickListener(new CPUAdClickListener(baiduNews));
                baiduNews.onImpression(baseViewHolder.itemView);
            }
        }
    }
}

/*
 * Shows a mixed RecyclerView list of caption rows, native ad rows, loading rows and a promo banner
 * row, choosing each row's layout from the kind field of the Caption at that position.
 * onCreateViewHolder inflates one layout per kind and onBindViewHolder hands the row to the
 * matching holder's bindItem, which reads from the shared captions list. Caption rows read like
 * state from likeStore and pass like taps to the optional LikeClickListener. Ad rows take ads from
 * the MyApplication pool and pin them per position in adCache, and the banner row fetches its data
 * from AppHelper on every bind. The constructor registers with MyApplication so the whole list
 * rebinds when ads become ready.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.holder.PlainViewHolder;
import app.data.AppHelper;
import app.data.CaptionDbHelper;
import app.data.DebugLog;
import app.model.AppInfo;
import app.model.Caption;
import app.model.Tag;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.bitwise.social.comments.R;
import com.velranor.CategoryAndLikedWiseCaptionList;
import com.velranor.MyApplication;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class CaptionListAdapter extends TagAdapterBase {

    /**
     * Used to inflate layouts, resolve colours and backgrounds, and start activities, so it must
     * be able to start an Activity.
     */
    public Context context;
    /**
     * Read by position at bind time and again at click time, so whoever changes this list must
     * notify the adapter before the next layout.
     */
    public ArrayList<Caption> captions;
    /**
     * Created in the constructor and asked on every caption bind whether the caption is liked.
     */
    public CaptionDbHelper likeStore;
    /**
     * May be null: the like click checks it before calling.
     */
    public LikeClickListener listener;
    // Keeps the ad shown at each position so rebinding, in any holder, does not swap it.
    public SparseArray<UnifiedNativeAd> adCache = new SparseArray<>();


    /**
     * Gets the tapped heart view and the adapter position, so the caller can record the like and
     * recolour that view itself.
     */
    public interface LikeClickListener {
        void onLikeClick(ImageView imageView, int position);
    }

    public CaptionListAdapter(Context context, ArrayList<Caption> captions) {
        this.context = context;
        this.captions = captions;
        this.likeStore = new CaptionDbHelper(context);

        // When the application reports ads are ready, every row is rebound, so ad rows that
        // bindItem left invisible get filled from the now non-empty pool.
        MyApplication.getInstance().addAdListener(new MyApplication.AdsReadyListener() {
            @Override
            public void onAdsReady() {
                notifyDataSetChanged();
            }
        });
    }

    public void setListener(LikeClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return captions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the Caption's kind, so ads, loading rows and the banner are also
        // Caption entries in the same list; a kind outside the four handled types gets null from
        // onCreateViewHolder.
        return captions.get(position).kind;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // LOADING_TYPE rows are not matched here; their PlainViewHolder only shows a loading layout
        // and gets no binding.
        if (holder.getItemViewType() == AppHelper.CAPTION_TYPE) {
            ((CaptionHolder) holder).bindItem(position);
        } else if (holder.getItemViewType() == AppHelper.NATIVE_AD_TYPE) {
            ((NativeAdHolder) holder).bindItem(position);
        } else if (holder.getItemViewType() == AppHelper.PROMO_TYPE) {
            ((PromoBannerHolder) holder).bindItem(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the row
        // view itself.
        if (viewType == AppHelper.CAPTION_TYPE) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_caption, parent, false);
            return new CaptionHolder(itemView);
        } else if (viewType == AppHelper.NATIVE_AD_TYPE) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_native_facebook, parent, false);
            return new NativeAdHolder(itemView);
        } else if (viewType == AppHelper.LOADING_TYPE) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_loading, parent, false);
            return new PlainViewHolder(itemView);
        } else if (viewType == AppHelper.PROMO_TYPE) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_promo_banner, parent, false);
            return new PromoBannerHolder(itemView);
        }
        return null;
    }


    /**
     * Listeners are set once here and look up the current caption through getAdapterPosition at
     * tap time, so they stay correct when the holder is recycled for another position.
     */
    public class CaptionHolder extends RecyclerView.ViewHolder {

        public TextView captionView, categoryView, dayTextView;
        public ImageView captionImage, likeButton, shareView, shareInstaView,
                copyCaptionView, copyTagsView;
        public RecyclerView tagRecycler;
        public View captionImageHolder;
        /**
         * The list given to the nested TagAdapter; bindItem refills it for each caption.
         */
        public ArrayList<Tag> tagItems = new ArrayList<>();
        public TagAdapter tagAdapter;

        public CaptionHolder(View itemView) {
            super(itemView);

            captionView = itemView.findViewById(R.id.txtCaption);
            tagRecycler = itemView.findViewById(R.id.recyclerViewTagHorizontal);
            categoryView = itemView.findViewById(R.id.txtCategoryNameCaptionList);

            captionImageHolder = itemView.findViewById(R.id.layoutCaptionImageHolder);
            captionImage = itemView.findViewById(R.id.imgCaption);
            likeButton = itemView.findViewById(R.id.imgLikeUnLike);
            shareView = itemView.findViewById(R.id.imgShareCaption);
            shareInstaView = itemView.findViewById(R.id.imgShareCaptionInsta);
            copyCaptionView = itemView.findViewById(R.id.imgCopyCaption);
            copyTagsView = itemView.findViewById(R.id.imgCopyTags);
            dayTextView = itemView.findViewById(R.id.txtCaptionOfTheDayText);

            // Each of the four action icons gets the background resource id that AppHelper
            // resolves from context.
            copyTagsView.setBackgroundResource(AppHelper.getSelectableBackgroundResId(context));
            copyCaptionView.setBackgroundResource(AppHelper.getSelectableBackgroundResId(context));
            shareView.setBackgroundResource(AppHelper.getSelectableBackgroundResId(context));
            shareInstaView.setBackgroundResource(AppHelper.getSelectableBackgroundResId(context));

            // Tags scroll horizontally in their own strip; nested scrolling is turned off so this
            // inner list does not take part in the outer list's nested scrolling.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            tagRecycler.setLayoutManager(linearLayoutManager);
            tagRecycler.setHasFixedSize(true);
            tagRecycler.setNestedScrollingEnabled(false);
            tagAdapter = new TagAdapter(context, tagItems);
            tagRecycler.setAdapter(tagAdapter);

            categoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.maybeShowAd(context);
                    // getAdapterPosition returns -1 while the row has no current adapter position,
                    // such as during removal; returning here avoids captions.get(-1). maybeShowAd
                    // still runs before this check.
                    if(getAdapterPosition()==-1) return;
                    // Only the first category is opened; a caption with no categories does nothing
                    // after the ad call.
                    if(captions.get(getAdapterPosition()).categories.size()>0){
                        Intent intent = new Intent(context, CategoryAndLikedWiseCaptionList.class);
                        // The Category goes into the Intent as an extra, so it must be a
                        // Serializable or Parcelable type for putExtra to accept it.
                        intent.putExtra("category_model", captions.get( getAdapterPosition() ).categories.get(0));
                        intent.putExtra("from_tab", 3);
                        context.startActivity( intent );
                    }
                }
            });

            // The adapter neither stores the like nor recolours the icon here; the colour is
            // recomputed from likeStore on the next bindItem of this row.
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.maybeShowAd(context);
                    if(getAdapterPosition()==-1) return;
                    if(listener!=null){
                        listener.onLikeClick((ImageView)v, getAdapterPosition());
                    }
                }
            });

            // Unlike the copy and like actions, the two share actions do not call maybeShowAd;
            // they differ only in the mode number passed to shareCaption.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition()==-1) return;
                    AppHelper.shareCaption(context, captions.get(getAdapterPosition()), 1);
                }
            });

            shareInstaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition()==-1) return;
                    AppHelper.shareCaption(context, captions.get(getAdapterPosition()), 2);
                }
            });


            // Replaced right away by the next listener.
            copyCaptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Bounces the caption text, then calls shareCaption with mode 3.
            copyCaptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.maybeShowAd(context);
                    if(getAdapterPosition()==-1) return;
                    AppHelper.bounceView(captionView);
                    AppHelper.shareCaption(context, captions.get(getAdapterPosition()), 3);
                }
            });

            // Bounces the tag strip and copies the current caption's tags list.
            copyTagsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.maybeShowAd(context);
                    if(getAdapterPosition()==-1) return;
                    AppHelper.bounceView(tagRecycler);
                    AppHelper.copyTags(context, captions.get(getAdapterPosition()).tags);
                }
            });

        }


        /**
         * Every view state is set on both branches because the holder may have shown another
         * caption before; for example a recycled row that showed the of-the-day label must hide it
         * again here.
         */
        public final void bindItem(int position) {
            Caption item = captions.get(position);
            if (item.captionOfTheDay) {
                dayTextView.setVisibility(View.VISIBLE);
            } else {
                dayTextView.setVisibility(View.GONE);
            }

            // Liked state is read from likeStore on every bind, so a like recorded through the
            // listener appears once this row is rebound.
            if (likeStore.isFavorite(item.captionId)) {
                likeButton.setColorFilter(ContextCompat.getColor(context, R.color.liked));
            } else {
                likeButton.clearColorFilter();
            }

            // A null or empty image hides the whole image holder. Otherwise Picasso shows the
            // placeholder colour, then fits and centre-crops the image to the view's laid-out
            // size.
            if (TextUtils.isEmpty(item.image)) {
                captionImageHolder.setVisibility(View.GONE);
            } else {
                captionImageHolder.setVisibility(View.VISIBLE);
                DebugLog.log("MyImg", String.valueOf(item.image));
                RequestCreator requestCreator = Picasso.get().load(item.image);
                requestCreator.placeholder(R.color.placeholder_color);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(captionImage);
            }

            // A caption with null tags hides the strip. Otherwise tagItems is cleared and refilled
            // in place rather than replaced, so the list object handed to TagAdapter in the
            // constructor stays the one being updated before the notify.
            if (item.tags != null && tagAdapter != null) {
                tagRecycler.setVisibility(View.VISIBLE);
                tagItems.clear();
                tagItems.addAll(item.tags);
                tagAdapter.notifyDataSetChanged();
            } else {
                tagRecycler.setVisibility(View.GONE);
            }

            captionView.setText(item.text);
            // categories is read without a null check; only the first category's name is shown,
            // and the text is cleared when there is none.
            if(item.categories.size()>0){
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(item.categories.get(0).name);
            }
            else {
                categoryView.setVisibility(View.GONE);
                categoryView.setText("");
            }


        }


    }


    /**
     * Registers each asset view with the UnifiedNativeAdView once, so bindItem only fills in text,
     * images and visibility, then attaches the ad.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {

        public UnifiedNativeAdView adView;
        public ImageView adIcon;
        public MediaView adMedia;
        public TextView adHeadline, adPrice, adStore, adAdvertiser;
        public RatingBar adStars;
        public Button adCallToAction;

        public NativeAdHolder(View root) {
            super(root);

            adView = root.findViewById(R.id.ad_view);

            adMedia = root.findViewById(R.id.ad_media);
            adIcon = root.findViewById(R.id.ad_icon);
            adHeadline = root.findViewById(R.id.ad_headline);
            adAdvertiser = root.findViewById(R.id.ad_advertiser);
            adStars = root.findViewById(R.id.ad_stars);
            adPrice = root.findViewById(R.id.ad_price);
            adStore = root.findViewById(R.id.ad_store);
            adCallToAction = root.findViewById(R.id.ad_call_to_action);

            // The ad view must know which child shows which asset before setNativeAd is called so
            // the ads SDK can link those views to the ad.
            adView.setMediaView(adMedia);
            adView.setHeadlineView(adHeadline);
            adView.setCallToActionView(adCallToAction);
            adView.setIconView(adIcon);
            adView.setPriceView(adPrice);
            adView.setStarRatingView(adStars);
            adView.setStoreView(adStore);
            adView.setAdvertiserView(adAdvertiser);

            // Starts hidden so an empty ad layout is never shown before an ad is bound.
            adView.setVisibility(View.INVISIBLE);
        }


        public final void bindItem(int position) {
            // The row stays invisible while the loader is loading or while no ads have
            // been fetched. The row keeps its space because INVISIBLE is used, not GONE.
            if (MyApplication.getInstance().nativeAdLoader.isLoading() || MyApplication.getInstance().nativeAds.isEmpty()) {
                adView.setVisibility(View.INVISIBLE);
                return;
            }

            UnifiedNativeAd nativeAd;


            // An ad already pinned to this position is reused. Otherwise the next pooled ad is
            // taken and stored under this position. Example: position 5 first takes ad A and
            // stores 5 to A; after scrolling away and back, position 5 gets A again instead of a
            // new ad. If nextNativeAd returns null, null is stored, so the next bind of that
            // position asks the pool again.
            if (adCache.size() > 0 && adCache.get(position, null) != null) {
                nativeAd = adCache.get(position);

            } else {
                nativeAd = MyApplication.getInstance().nextNativeAd();
                adCache.put(position, nativeAd);

            }

            // With no ad available nothing below runs, so the views keep whatever they last
            // showed.
            if (nativeAd != null) {
                adHeadline.setText(nativeAd.getHeadline());
                adCallToAction.setText(nativeAd.getCallToAction());
                NativeAd.Image icon = nativeAd.getIcon();

                // Headline and call to action are always set; each optional asset is hidden with
                // INVISIBLE when absent, so the layout keeps its shape.
                if (icon == null) {
                    adIcon.setVisibility(View.INVISIBLE);
                } else {
                    adIcon.setImageDrawable(icon.getDrawable());
                    adIcon.setVisibility(View.VISIBLE);
                }


                if (nativeAd.getPrice() == null) {
                    adPrice.setVisibility(View.INVISIBLE);
                } else {
                    adPrice.setVisibility(View.VISIBLE);
                    adPrice.setText(nativeAd.getPrice());
                }

                if (nativeAd.getStore() == null) {
                    adStore.setVisibility(View.INVISIBLE);
                } else {
                    adStore.setVisibility(View.VISIBLE);
                    adStore.setText(nativeAd.getStore());
                }

                if (nativeAd.getStarRating() == null) {
                    adStars.setVisibility(View.INVISIBLE);
                } else {
                    // The rating arrives as a Double and RatingBar takes a float.
                    adStars.setRating(nativeAd.getStarRating().floatValue());
                    adStars.setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    adAdvertiser.setVisibility(View.INVISIBLE);
                } else {
                    adAdvertiser.setText(nativeAd.getAdvertiser());
                    adAdvertiser.setVisibility(View.VISIBLE);
                }

                // Attached only after every asset view is filled, then the row is made visible.
                adView.setNativeAd(nativeAd);
                adView.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Shows the banner returned by AppHelper.getPromoBanner on each bind; the position argument is
     * not used, so every banner row shows the same app.
     */
    public class PromoBannerHolder extends RecyclerView.ViewHolder {

        public Button installButton;
        public TextView titleView, descView;
        public ImageView thumbnail;
        public View playBackground;

        public PromoBannerHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imgAppIconHeader);
            titleView = itemView.findViewById(R.id.txtTitleBanner);
            descView = itemView.findViewById(R.id.txtDescBanner);
            installButton = itemView.findViewById(R.id.btnInstallHeader);
            playBackground = itemView.findViewById(R.id.layoutBntPlayBg);
            // Resource id 0 clears any image from the layout, so nothing shows until Picasso loads
            // the icon.
            thumbnail.setImageResource(0);
        }


        public final void bindItem(int position) {
            final AppInfo appInfo = AppHelper.getPromoBanner();
            if (appInfo == null) {
                // GONE hides the row whenever there is no banner, and the else branch restores it
                // for a recycled holder.
                itemView.setVisibility(View.GONE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind so it captures this bind's appInfo and opens
            // its link.
            playBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.openUrl(context, appInfo.link);
                }
            });


            // With an empty icon no load is started, so the thumbnail keeps its current drawable.
            if (!TextUtils.isEmpty(appInfo.icon)) {
                RequestCreator requestCreator = Picasso.get().load(appInfo.icon);
                requestCreator.fit();
                requestCreator.into(thumbnail);
            }
            titleView.setText(appInfo.name);
            descView.setText(appInfo.description);
            int[] colors;
            // Without a colour the gradient runs from colorPrimaryDark to colorPrimary. With one,
            // "#" is prefixed and the same colour is used twice, giving a flat fill; for example
            // "FF5722" parses as "#FF5722". A value parseColor rejects falls back to the theme
            // pair.
            if (TextUtils.isEmpty(appInfo.color)) {
                colors = new int[]{ContextCompat.getColor(context, R.color.colorPrimaryDark), ContextCompat.getColor(context, R.color.colorPrimary)};
            } else {
                try {
                    colors = new int[]{Color.parseColor("#" + appInfo.color), Color.parseColor("#" + appInfo.color)};
                } catch (Exception e) {
                    e.printStackTrace();
                    colors = new int[]{ContextCompat.getColor(context, R.color.colorPrimaryDark), ContextCompat.getColor(context, R.color.colorPrimary)};
                }

            }

            // RIGHT_LEFT puts the first colour at the right edge; the 4dp corner radius is
            // converted to pixels for this context.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
            drawable.setCornerRadius(AppHelper.dpToPx(4, context));
            installButton.setBackground(drawable);
        }

    }

}

/*
 * Fills a native-ad self-render layout from an ATNativeMaterial and returns an ATNativePrepareInfo
 * that tells the ad SDK which view shows each element, which views take clicks, which view closes
 * the ad and how the ad-choice badge is laid out. Each builder returns null when the context, the
 * material or the render view is null. They all work in the same order: first the media or image
 * container, then the title, description and ad logo, then the badge layout params, and last the
 * close view and the click list. They differ in the layout ids they look up, in how the media is
 * sized and in where the badge sits.
 */
package com.bellerio.advertise.nativead

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativePrepareInfo
import com.bellerio.R
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.view.ShapedImageView

/**
 * 构建原生大图展示数据
 */
fun buildBigImageInfo(context: Context?, material: ATNativeMaterial?,
                      selfRenderView: View?, closeView: View?): ATNativePrepareInfo? {
    if(context == null || material == null || selfRenderView == null) {
        return null
    }

    // An ATNativePrepareExInfo is created, but only fields of the base ATNativePrepareInfo type
    // are set below.
    val nativePrepareInfo: ATNativePrepareInfo = ATNativePrepareExInfo()

    val mContainerView = selfRenderView.findViewById<FrameLayout>(R.id.fl_ad_bigimg_container)
    val mLogoContainerView = selfRenderView.findViewById<View>(R.id.fl_ad_bigimg_logo_container)
    val mLogoGroupView = selfRenderView.findViewById<View>(R.id.ll_ad_bigimg_logo_group)
    val mLogoIconView = selfRenderView.findViewById<ImageView>(R.id.iv_ad_bigimg_logo_icon)
    val mLogoImgView = selfRenderView.findViewById<ImageView>(R.id.iv_ad_bigimg_logo_img)
    val mTitleView = selfRenderView.findViewById<TextView>(R.id.iv_ad_bigimg_title)
    val mDescView = selfRenderView.findViewById<TextView>(R.id.tv_ad_bigimg_desc)
    val mDetailView = selfRenderView.findViewById<View>(R.id.iv_ad_bigimg_detail)

    val clickViews: MutableList<View> = mutableListOf()

    // The material is handed the container and may return null; in that case the image URL
    // fallback below is used.
    val mediaView = material.getAdMediaView(mContainerView)
    val mainImageHeight = material.mainImageHeight
    val mainImageWidth = material.mainImageWidth
    // The screen width in pixels is the width basis for both sizing branches below.
    val screenWidth = context.resources.displayMetrics.widthPixels

    // 设置宽高
    val layoutParams = FrameLayout.LayoutParams(-1, -2)
    // Clearing the container first drops any view left from an earlier binding of the same layout,
    // so rebinding does not stack media views.
    mContainerView.removeAllViews()
    if (mediaView != null) {
        // For landscape media the height keeps the image's aspect ratio at full screen width. For
        // example, a 1280x720 image on a 1080px screen gives 720*1080/1280 = 607px. Multiplying
        // before dividing keeps the integer result from collapsing to zero.
        if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) { // 横图
            val layoutHeight = mainImageHeight * screenWidth / mainImageWidth
            layoutParams.width = screenWidth
            layoutParams.height = layoutHeight
        } else {
            // Portrait, square or zero-sized media falls back to a fixed 600:1024 ratio of the
            // screen width. For example, 1080px gives 1080*600/1024 = 632px.
            layoutParams.width = -1
            layoutParams.height = screenWidth * 600 / 1024 // 默认比例
        }

        // A view can have only one parent, and addView throws if the media view is still attached
        // elsewhere, so it is detached first.
        if (mediaView.parent != null) {
            (mediaView.parent as ViewGroup).removeView(mediaView)
        }
        layoutParams.gravity = Gravity.CENTER
        mediaView.layoutParams = layoutParams
        mContainerView.addView(mediaView)
        // The media view is registered for clicks but not as mainImageView; only the URL fallback
        // sets mainImageView.
        clickViews.add(mediaView)
        mContainerView.visibility = View.VISIBLE
    } else if(!TextUtils.isEmpty(material.mainImageUrl)) {
        // The fallback image gets the untouched MATCH_PARENT x WRAP_CONTENT params, because the
        // width, height and gravity above are set only in the media-view branch.
        val bigImgView = ShapedImageView(context)
        bigImgView.updateShape(1, DensityUtils.dpToPx(4f).toFloat())
        // Images taller than wide are fitted whole. Wide, square or 0x0 images are cropped to
        // fill.
        if (material.mainImageHeight > material.mainImageWidth) {
            bigImgView.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            bigImgView.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        ImageLoader2.loadImage(context, material.mainImageUrl, bigImgView, R.drawable.calendar_img_default)

        bigImgView.layoutParams = layoutParams
        mContainerView.addView(bigImgView)
        nativePrepareInfo.mainImageView = bigImgView
        clickViews.add(bigImgView)
        mContainerView.visibility = View.VISIBLE
    } else {
        // With neither a media view nor an image URL, the container is GONE so it takes no space.
        mContainerView.removeAllViews()
        mContainerView.visibility = View.GONE
    }

    // The let block returns Unit, which is non-null, so the run block hides the title only when
    // the title is null or blank.
    material.title?.takeIf { it.isNotBlank() }?.let { title ->
        mTitleView.text = title.toString()
        nativePrepareInfo.titleView = mTitleView
        clickViews.add(mTitleView)
        mTitleView.visibility = View.VISIBLE
    } ?: run { mTitleView.visibility = View.GONE}

    // The detail view is always clickable, whatever the material contains.
    clickViews.add(mDetailView)

    // Description text comes first. If it is empty, the title is shown in the description view
    // instead, and the title view is hidden so the same text does not appear twice.
    if (!TextUtils.isEmpty(material.getDescriptionText())) {
        mDescView.text = material.getDescriptionText()
        nativePrepareInfo.descView = mDescView
        clickViews.add(mDescView)
        mDescView.visibility = View.VISIBLE
    } else if (!TextUtils.isEmpty(material.getTitle())) {
        mDescView.text = material.getTitle()
        nativePrepareInfo.descView = mDescView
        clickViews.add(mDescView)
        mDescView.visibility = View.VISIBLE

        mTitleView.visibility = View.GONE
    } else {
        mDescView.visibility = View.GONE
    }

    // An ad-choice icon URL wins over a bitmap logo. The URL case shows the icon group and hides
    // the bitmap view, and the bitmap case does the reverse. In both cases the outer container is
    // the adLogoView. With neither, the container is hidden and adLogoView is left unset.
    if (!TextUtils.isEmpty(material.getAdChoiceIconUrl())) {
        mLogoImgView.visibility = View.GONE
        mLogoGroupView.visibility = View.VISIBLE
        mLogoContainerView.visibility = View.VISIBLE
        ImageLoader2.loadAdChoiceIcon(context, material.getAdChoiceIconUrl(), mLogoIconView)
        nativePrepareInfo.adLogoView = mLogoContainerView
    } else if(material.getAdLogo() != null) {
        mLogoGroupView.visibility = View.GONE
        mLogoImgView.visibility = View.VISIBLE
        mLogoContainerView.visibility = View.VISIBLE
        mLogoImgView.setImageBitmap(material.getAdLogo())
        nativePrepareInfo.adLogoView = mLogoContainerView
    }else {
        mLogoContainerView.visibility = View.GONE
    }

    // 设置Choice布局参数
    val choiceLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    choiceLayoutParams.height = DensityUtils.dpToPx(14f)                                 //控制Choice icon的高
    choiceLayoutParams.width = DensityUtils.dpToPx(40f)                                  //控制Choice icon的宽
    choiceLayoutParams.bottomMargin = DensityUtils.dpToPx(43f)                           //控制Choice icon的位置
    choiceLayoutParams.marginEnd = DensityUtils.dpToPx(8f)
    // With bottom|end gravity, the margins place the 40x14dp badge 43dp above the bottom edge and
    // 8dp in from the end edge.
    choiceLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
    nativePrepareInfo.choiceViewLayoutParams = choiceLayoutParams

    // The close view is passed through unchanged and may be null.
    nativePrepareInfo.closeView = closeView
    nativePrepareInfo.clickViewList = clickViews

    return nativePrepareInfo
}


/**
 * 构建原生图文数据
 */
fun buildImageTextInfo(context: Context?, material: ATNativeMaterial?,
                       selfRenderView: View?, closeView: View?,
                       index: Int): ATNativePrepareInfo?{
    if(context == null || material == null || selfRenderView == null) {
        return null
    }

    // Unlike the other two builders, this one uses the plain ATNativePrepareInfo type.
    val nativePrepareInfo = ATNativePrepareInfo()

    val mContainerView = selfRenderView.findViewById<FrameLayout>(R.id.fl_ad_imgtxt_container)
    val mLogoContainerView = selfRenderView.findViewById<View>(R.id.fl_ad_imgtxt_logo_container)
    val mLogoGroupView = selfRenderView.findViewById<View>(R.id.ll_ad_imgtxt_logo_group)
    val mLogoIconView = selfRenderView.findViewById<ImageView>(R.id.iv_ad_imgtxt_logo_icon)
    val mLogoImgView = selfRenderView.findViewById<ImageView>(R.id.iv_ad_imgtxt_logo_img)
    val mTitleView = selfRenderView.findViewById<TextView>(R.id.iv_ad_imgtxt_title)
    val mDescView = selfRenderView.findViewById<TextView>(R.id.tv_ad_imgtxt_desc)
    val mDetailView = selfRenderView.findViewById<View>(R.id.iv_ad_imgtxt_detail)

    val clickViews: MutableList<View> = mutableListOf()

    // As in the big-image builder, the media view is fetched before the container is cleared.
    var mediaView = material.getAdMediaView(mContainerView)
    mContainerView.removeAllViews()
    if(mediaView != null) {
        if (mediaView.parent != null) {
            (mediaView.parent as ViewGroup).removeView(mediaView)
        }

        // The media view fills the container width with wrap-content height and is centered. No
        // aspect-ratio height is computed here.
        val imgLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        imgLayoutParams.gravity = Gravity.CENTER
        mContainerView.addView(mediaView, imgLayoutParams)
        clickViews.add(mediaView)
        mContainerView.visibility = View.VISIBLE
    } else if(!TextUtils.isEmpty(material.mainImageUrl)) {
        val bigImgView = ShapedImageView(context)
        bigImgView.updateShape(1, DensityUtils.dpToPx(4f).toFloat())
        // The fallback image is a fixed 111x73dp thumbnail, whatever the material's image size.
        bigImgView.layoutParams = FrameLayout.LayoutParams(DensityUtils.dpToPx(111f), DensityUtils.dpToPx(73f))
        if (material.mainImageHeight > material.mainImageWidth) {
            bigImgView.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            bigImgView.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        ImageLoader2.loadImage(context, material.mainImageUrl, bigImgView, R.drawable.calendar_img_default)

        mContainerView.addView(bigImgView)
        nativePrepareInfo.mainImageView = bigImgView
        clickViews.add(bigImgView)
        mContainerView.visibility = View.VISIBLE
    }else {
        mContainerView.removeAllViews()
        mContainerView.visibility = View.GONE
    }

    // The title, description and logo steps below follow the same precedence and visibility rules
    // as in buildBigImageInfo.
    material.title?.takeIf { it.isNotBlank() }?.let {title ->
        mTitleView.text = title.toString()
        nativePrepareInfo.titleView = mTitleView
        clickViews.add(mTitleView)
        mTitleView.visibility = View.VISIBLE
    } ?: run { mTitleView.visibility = View.GONE}

    clickViews.add(mDetailView)

    if (!TextUtils.isEmpty(material.getDescriptionText())) {
        mDescView.text = material.getDescriptionText()
        nativePrepareInfo.descView = mDescView
        clickViews.add(mDescView)
        mDescView.visibility = View.VISIBLE
    } else if (!TextUtils.isEmpty(material.getTitle())) {
        mDescView.text = material.getTitle()
        nativePrepareInfo.descView = mDescView
        clickViews.add(mDescView)
        mDescView.visibility = View.VISIBLE

        mTitleView.visibility = View.GONE
    } else {
        mDescView.visibility = View.GONE
    }

    if (!TextUtils.isEmpty(material.getAdChoiceIconUrl())) {
        mLogoImgView.visibility = View.GONE
        mLogoGroupView.visibility = View.VISIBLE
        mLogoContainerView.visibility = View.VISIBLE
        ImageLoader2.loadAdChoiceIcon(context, material.getAdChoiceIconUrl(), mLogoIconView)
        nativePrepareInfo.adLogoView = mLogoContainerView
    } else if(material.getAdLogo() != null) {
        mLogoGroupView.visibility = View.GONE
        mLogoImgView.visibility = View.VISIBLE
        mLogoContainerView.visibility = View.VISIBLE
        mLogoImgView.setImageBitmap(material.getAdLogo())
        nativePrepareInfo.adLogoView = mLogoContainerView
    }else {
        mLogoContainerView.visibility = View.GONE
    }

    // 设置Choice布局参数
    val choiceLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    choiceLayoutParams.height = DensityUtils.dpToPx(14f)                                 //控制Choice icon的高
    choiceLayoutParams.width = DensityUtils.dpToPx(40f)                                  //控制Choice icon的宽
    // When index is 3, the badge sits at the bottom-end, 6dp from the end edge. Any other index
    // puts it at the bottom-start, 77dp from the start edge. Both cases use a 17dp bottom margin.
    if (index == 3) {
        choiceLayoutParams.bottomMargin = DensityUtils.dpToPx(17f)                       //控制Choice icon的位置
        choiceLayoutParams.marginEnd = DensityUtils.dpToPx(6f)
        choiceLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
    } else {
        choiceLayoutParams.bottomMargin = DensityUtils.dpToPx(17f)                       //控制Choice icon的位置
        choiceLayoutParams.marginStart = DensityUtils.dpToPx(77f)
        choiceLayoutParams.gravity = Gravity.BOTTOM or Gravity.START
    }

    nativePrepareInfo.choiceViewLayoutParams = choiceLayoutParams

    nativePrepareInfo.closeView = closeView
    nativePrepareInfo.clickViewList = clickViews

    return nativePrepareInfo
}


/**
 * 构建原生文字链数据
 */
fun buildLinkedTextInfo(context: Context?, material: ATNativeMaterial?,
                       selfRenderView: View?): ATNativePrepareInfo? {
    if(context == null || material == null || selfRenderView == null) {
        return null
    }

    // This builder takes no closeView parameter; the close view is looked up in the render view
    // instead.
    val nativePrepareInfo = ATNativePrepareExInfo()

    val mContainerView = selfRenderView.findViewById<FrameLayout>(R.id.iv_ad_linkedtxt_icon)
    val mDescView = selfRenderView.findViewById<TextView>(R.id.tv_ad_linkedtxt_desc)
    val mLogoView = selfRenderView.findViewById<View>(R.id.tv_ad_linkedtxt_logo)
    val mClose = selfRenderView.findViewById<View>(R.id.iv_ad_linkedtxt_close)

    val clickViews: MutableList<View> = mutableListOf()

    mContainerView.removeAllViews()
    // The icon source is chosen in order: the SDK-supplied icon view, then the icon URL, then the
    // main image URL. Whichever is used becomes iconView and is registered for clicks.
    if (material.adIconView != null) {
        mContainerView.addView(material.adIconView)
        nativePrepareInfo.iconView = material.adIconView
        clickViews.add(material.adIconView)
        mContainerView.visibility = View.VISIBLE
    } else if (!TextUtils.isEmpty(material.iconImageUrl)) {
        val bigImgView = ImageView(context)
        bigImgView.scaleType = ImageView.ScaleType.CENTER_CROP

        ImageLoader2.loadRoundedImage(context, material.iconImageUrl, bigImgView, 3)

        mContainerView.addView(bigImgView)
        nativePrepareInfo.iconView = bigImgView
        clickViews.add(bigImgView)
        mContainerView.visibility = View.VISIBLE
    } else if (!TextUtils.isEmpty(material.mainImageUrl)) { // 降级使用大图
        val bigImgView = ImageView(context)
        bigImgView.scaleType = ImageView.ScaleType.CENTER_CROP

        ImageLoader2.loadRoundedImage(context, material.mainImageUrl, bigImgView, 3)

        mContainerView.addView(bigImgView)
        nativePrepareInfo.iconView = bigImgView
        clickViews.add(bigImgView)
        mContainerView.visibility = View.VISIBLE
    } else {
        mContainerView.removeAllViews()
        mContainerView.visibility = View.GONE
    }

    // Description text falls back to the title. This layout has no separate title view, so nothing
    // else is hidden.
    if(!TextUtils.isEmpty(material.getDescriptionText())) {
        mDescView.text = material.getDescriptionText()
        nativePrepareInfo.descView = mDescView
        clickViews.add(mDescView)
        mDescView.visibility = View.VISIBLE
    }else if(!TextUtils.isEmpty(material.getTitle())) {
        mDescView.text = material.getTitle()
        nativePrepareInfo.descView = mDescView
        clickViews.add(mDescView)
        mDescView.visibility = View.VISIBLE
    }else {
        mDescView.visibility = View.GONE
    }

    // The logo view is shown when either an icon URL or a bitmap logo exists, but no image is
    // loaded into it here. With neither, it becomes INVISIBLE rather than GONE, so its space is
    // kept.
    if (!TextUtils.isEmpty(material.getAdChoiceIconUrl())) {
        mLogoView.visibility = View.VISIBLE
        nativePrepareInfo.adLogoView = mLogoView
    }  else if(material.adLogo != null){
        mLogoView.visibility = View.VISIBLE
        nativePrepareInfo.adLogoView = mLogoView
    } else {
        mLogoView.visibility = View.INVISIBLE
    }

    val choiceLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    choiceLayoutParams.height = DensityUtils.dpToPx(20f)                                 //控制Choice icon的高
    choiceLayoutParams.width = DensityUtils.dpToPx(38f)                                  //控制Choice icon的宽
    choiceLayoutParams.marginEnd = DensityUtils.dpToPx(28f)
    // The 38x20dp badge is centered vertically at the end, 28dp in from the end edge.
    choiceLayoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
    nativePrepareInfo.choiceViewLayoutParams = choiceLayoutParams

    // The layout's close view goes to the SDK but is not added to the click list.
    nativePrepareInfo.closeView = mClose
    nativePrepareInfo.clickViewList = clickViews

    return nativePrepareInfo
}

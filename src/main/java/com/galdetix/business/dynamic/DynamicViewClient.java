/*
 * Builds an Android View tree from a JSON description. Each JSON node names a widget class in
 * "widget", lists its settings in "properties" and may nest children in "views".
 * createViewInternal instantiates nodes depth-first by reflection, assigns generated ids and wires
 * click handling. It parks each node's property list as a view tag until DynamicPropertyHelper can
 * apply it with the parent and the full id map. createView then applies the root's properties,
 * clears the tag and optionally binds a view-holder object, while the Builder carries the inputs
 * and views with click actions are collected for getClickViews.
 */
package com.galdetix.business.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hs.calendar.R;
import com.galdetix.business.dynamic.cache.DynamicCacheProxy;
import com.galdetix.business.dynamic.template.DynamicLog;
import com.galdetix.business.dynamic.template.DynamicPropertyHelper;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.IDynamicClickListener;
import com.galdetix.business.dynamic.imp.IDynamicImageLoader;
import com.galdetix.business.dynamic.property.DynamicCustomProperty;
import com.galdetix.business.dynamic.property.DynamicProperty;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态化视图加载类
 */
public class DynamicViewClient {

    private static final String TAG = "DynamicViewClient";

    private Builder builder;
    /**
     * Keyed by click action; each build appends to these lists, so repeated builds with the same
     * client accumulate views.
     */
    private HashMap<String, List<View>> clickViewMaps = new HashMap<>();
    private JSONObject dynamicJsonObject;
    private Context context;
    private String packageName;
    /**
     * Raw class whose public no-argument constructor is used to create a holder object for each
     * built view.
     */
    private Class viewHolderClass;
    private IDynamicClickListener clickListener;
    private String module;
    private String jsonName;

    /**
     * Static, so every client and every build draws ids from one shared counter that only grows; a
     * view gets the current value and the counter then moves on by one.
     */
    static int mCurrentId = 2147383647;

    /**
     * Tag key under which each pending List<DynamicProperty> is stored on a view between its
     * creation and the application of its properties.
     */
    static final int INTERNAL_TAG_ID = R.animator.design_appbar_state_list_animator;

    /**
     * Copies the builder's values into fields once, so later builder changes do not reach these
     * fields; the builder itself is still handed to DynamicPropertyHelper on each build. Throws on
     * a null builder.
     */
    public DynamicViewClient(Builder builder) {

        if (builder == null) {
            throw new RuntimeException("builder is null!");
        }

        this.builder = builder;
        context = builder.getContext();
        dynamicJsonObject = builder.getDynamicJsonObject();
        viewHolderClass = builder.getViewHolderClass();
        packageName = builder.getPackageName();
        jsonName = builder.getJsonName();
        module = builder.getModule();

        clickListener = builder.getClickListener();
    }

    public HashMap<String, List<View>> getClickViews() {
        return clickViewMaps;
    }

    /**
     * Fluent holder for the client's inputs; the image loader is not copied into DynamicViewClient
     * fields and is reachable only through the builder passed to DynamicPropertyHelper.
     */
    public static class Builder {

        private Context context;
        private JSONObject dynamicJsonObject;

        private String packageName;
        private Class viewHolderClass;

        private IDynamicClickListener clickListener;
        private IDynamicImageLoader imageLoader;
        private String module;
        private String jsonName;

        public Builder(Context context) {
            this.context = context;
        }

        public DynamicViewClient build() {
            return new DynamicViewClient(this);
        }

        public IDynamicClickListener getClickListener() {
            return clickListener;
        }

        public Context getContext() {
            return context;
        }

        public JSONObject getDynamicJsonObject() {
            return dynamicJsonObject;
        }

        public IDynamicImageLoader getImageLoader() {
            return imageLoader;
        }

        public String getJsonName() {
            return jsonName;
        }

        public String getModule() {
            return module;
        }

        public String getPackageName() {
            return packageName;
        }

        public Class getViewHolderClass() {
            return viewHolderClass;
        }

        public Builder setClickListener(IDynamicClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setDynamicJsonObject(JSONObject dynamicJsonObject) {
            this.dynamicJsonObject = dynamicJsonObject;
            return this;
        }

        public Builder setImageLoader(IDynamicImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setJsonName(String jsonName) {
            this.jsonName = jsonName;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setViewHolderClass(Class viewHolderClass) {
            this.viewHolderClass = viewHolderClass;
            return this;
        }

    }

    /**
     * With no JSON given to the builder, the template named by jsonName and module is read from
     * DynamicCacheProxy and the parsed result is kept in the field, so later calls reuse it.
     * Missing or empty text returns null; a parse failure leaves the field null, so createView
     * returns null.
     */
    public View buildView() {
        if (dynamicJsonObject == null) {
            DynamicTemplateEntity entity = DynamicCacheProxy.getInstance()
                    .obtainTemplateEntity(jsonName, module);
            if (entity == null || TextUtils.isEmpty(entity.jsonData)) {
                return null;
            }
            try {
                dynamicJsonObject = new JSONObject(entity.jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return createView(context, dynamicJsonObject, viewHolderClass, packageName);
    }

    /**
     * Builds from the given JSON without storing it, using the same context, holder class and
     * package name.
     */
    public View buildView(JSONObject dynamicJsonObject) {
        return createView(context, dynamicJsonObject, viewHolderClass, packageName);
    }

    @SuppressWarnings("unchecked")
    private View createView(Context context, JSONObject data, Class iViewHolder,
                            String packageName) {
        if (data == null) {
            return null;
        }

        // An empty package name falls back to the context's package, which is then stamped on
        // every parsed property.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        // Maps each JSON id string to its generated view id; one map is shared by the whole tree
        // so any node's properties can refer to another node's id.
        HashMap<String, Integer> idsMap = new HashMap<>();
        DynamicPropertyHelper helper = new DynamicPropertyHelper(builder);
        View resultView = createViewInternal(helper, context, data, idsMap, packageName);
        if (resultView == null) {
            return null;
        }
        // The root has no parent here, so its properties are applied with null, after its whole
        // subtree exists; a null tag means its properties were never parsed.
        if (resultView.getTag(INTERNAL_TAG_ID) != null) {
            helper.applyProperties(resultView,
                    (List<DynamicProperty>) resultView.getTag(INTERNAL_TAG_ID), null, idsMap);
        }

        // Clears the internal tag so the returned view no longer holds the property list.
        resultView.setTag(INTERNAL_TAG_ID, null);

        // 对viewholder处理
        if (iViewHolder != null) {
            // Any reflection failure is printed and the view is still returned, just without a
            // holder tag.
            try {
                Constructor constructor = iViewHolder.getConstructor();
                constructor.setAccessible(true);
                Object target = constructor.newInstance();
                helper.bindViewHolder(target, resultView, idsMap);
                // The holder goes into the default tag, separate from the internal key.
                resultView.setTag(target);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return resultView;
    }

    @SuppressWarnings("unchecked")
    private View createViewInternal(final DynamicPropertyHelper helper, final Context context,
                                    JSONObject data,
                                    HashMap<String, Integer> idsMap, String packageName) {
        if (helper == null) {
            return null;
        }
        View resultView = null;

        try {
            // A missing "widget" key throws JSONException here and the node yields null, so its
            // parent drops it.
            final String widgetName = data.getString("widget");
            String androidName = widgetName;
            // Names without a dot are treated as framework widgets, e.g. "TextView" becomes
            // android.widget.TextView; dotted names are loaded as given.
            if (!androidName.contains(".")) {
                androidName = "android" + ".widget." + widgetName;
            }
            DynamicLog.log("DynamicView", "widget: " + androidName);
            //获取需要加载特定View的类
            Class<?> widgetClass = context.getClassLoader().loadClass(androidName);
            DynamicLog.log("DynamicView", "widget viewClass: " + androidName);
            //获取构造方法
            Constructor<?> widgetConstructor = widgetClass.getConstructor(Context.class);
            widgetConstructor.setAccessible(true);
            //获取view的实例对象
            resultView = (View) widgetConstructor.newInstance(context);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (resultView == null) {
            return null;
        }

        try {
            List<DynamicProperty> listProperties = new ArrayList<>();
            // A missing "properties" array throws JSONException, which skips everything below. The
            // view then comes back with no tag, layout params, id, click handler or children.
            JSONArray properties = data.getJSONArray("properties");
            if (properties != null) {
                DynamicProperty property;
                for (int i = 0; i < properties.length(); i++) {
                    property = new DynamicProperty(properties.getJSONObject(i));
                    property.packageName = packageName;
                    if (property.isValid()) {
                        listProperties.add(property);
                    }
                }
            }
            // The list is stored before the helper reads it. It is applied only later, by the
            // parent's loop or, for the root, by createView.
            resultView.setTag(INTERNAL_TAG_ID, listProperties);
            final DynamicCustomProperty customProperty = helper.buildCustomProperty(resultView, listProperties);
            // Only nodes whose custom property declares an id get a generated view id and an
            // idsMap entry; with the counter at N, the first such node gets N and the next N+1. A
            // repeated JSON id overwrites the earlier map entry.
            if (!TextUtils.isEmpty(customProperty.id)) {
                idsMap.put(customProperty.id, mCurrentId);
                resultView.setId(mCurrentId);
                DynamicLog.log(TAG, "id: " + customProperty.id + " mCurrentId: " + mCurrentId + " view： " + resultView + " clickView: " + customProperty.clickAction);
                mCurrentId++;
            }
            // Views that share a click action are grouped under it.
            if (!TextUtils.isEmpty(customProperty.clickAction)) {
                List<View> vs = clickViewMaps.get(customProperty.clickAction);
                if (vs == null) {
                    vs = new ArrayList<>();
                }
                vs.add(resultView);
                clickViewMaps.put(customProperty.clickAction, vs);
                resultView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Click data is looked up by the node's JSON id at click time, using the
                        // listener copied from the builder at construction.
                        if (clickListener != null) {
                            clickListener.onViewClicked(view, helper.getClickData(context, customProperty.id), customProperty.clickAction);
                        }
                    }
                });
            }
            // Layout params are built with no parent and set before the view is added to its
            // parent.
            ViewGroup.LayoutParams layoutParams = helper.buildLayoutParams(resultView,
                    listProperties, null, idsMap);
            resultView.setLayoutParams(layoutParams);

            if (resultView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) resultView;
                List<View> lstChildViews = new ArrayList<>();
                final JSONArray views = data.optJSONArray("views");
                if (views != null) {
                    final int length = views.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject view = views.getJSONObject(i);
                        // Children recurse with the same helper and idsMap; a null child from a
                        // failed node is skipped and its siblings still load.
                        View childView = createViewInternal(helper, context, view, idsMap, packageName);

                        if (childView != null) {
                            lstChildViews.add(childView);
                            group.addView(childView);
                        }
                    }
                }

                // Properties are applied only after all children exist, so idsMap already holds
                // the ids of every sibling and its subtree, including those created after this
                // child. Each child gets this group as its parent, then its tag is cleared.
                for (View child : lstChildViews) {
                    helper.applyProperties(child,
                            (List<DynamicProperty>) child.getTag(INTERNAL_TAG_ID), group,
                            idsMap);
                    child.setTag(INTERNAL_TAG_ID, null);
                }
            }
        } catch (JSONException e) {
            // A JSONException anywhere in this block leaves the view partly set up, but it is
            // still returned.
            e.printStackTrace();
        }
        return resultView;
    }

}

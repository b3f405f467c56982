/*
 * Keeps the state of a map polyline (points, colors, texture, width, visibility, pivot and route
 * names) and mirrors each change to the native engine. Setters update a field first and then post
 * a RenderTask that calls the engine with the route's handle. onAdd builds the engine route from
 * the current fields and then applies names, label and pivot. onRemove releases it. The nested
 * Builder gathers options that are read by both the constructor and applyOptions. Color data
 * always ends up as a colors array, an index array and a texture. If any part is missing, a single
 * default color and Textures.DEFAULT are used.
 */
package com.didi.hawaii.mapsdkv2.core.fiveywucahl;

import android.text.TextUtils;

import com.didi.hawaii.mapsdkv2.core.RouteName;
import com.didi.hawaii.mapsdkv2.core.ElementKind;
import com.didi.hawaii.mapsdkv2.core.MapElement;
import com.didi.hawaii.mapsdkv2.core.DebugView;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.Textures;
import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.map.outer.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

@DebugView.Type(
        name = "Route"
)
public class Route extends MapElement {
    public static final int PRIORITY_HIGH = 4;
    public static final int PRIORITY_NORMAL = 3;
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ALTERNATE = 1;
    public static final int PRIORITY_LOWEST = 1;
    public static final int PRIORITY_HIGHEST = 5;
    public static final int PRIORITY_LOW = 2;
    private boolean clickable;
    /**
     * Null after clearRouteNames or when the builder set none; onAdd passes it to the engine only
     * when routeId is non-zero.
     */
    @DebugView.Property(
            name = "route_names"
    )
    private RouteName[] routeNames;
    @DebugView.Property(
            name = "width"
    )
    private float width;
    private boolean visible;
    private String label;
    /**
     * The drawn points; setPoints stores the caller's array by reference and getPoints returns it
     * as is.
     */
    @DebugView.Property(
            name = "points"
    )
    @androidx.annotation.NonNull
    private LatLng[] points;
    /**
     * Snapshot copied once in the constructor and never replaced; onAdd sends it with the route
     * names.
     */
    @androidx.annotation.NonNull
    final LatLng[] originalPoints;
    /**
     * Filled only by setColorData: copies in the constructor, the caller's own arrays after
     * setPoints.
     */
    @androidx.annotation.NonNull
    @DebugView.Property(
            name = "colors"
    )
    private int[] colors;
    @androidx.annotation.NonNull
    @DebugView.Property(
            name = "color_indexes"
    )
    private int[] colorIndexes;
    @DebugView.Property(
            name = "texture"
    )
    @androidx.annotation.NonNull
    private Texture texture;
    /**
     * Decides whether setPosition posts a DottedPositionTask or a PointPositionTask.
     */
    private boolean dotted = false;
    private final int zIndex;
    @androidx.annotation.NonNull
    private final Pivot pivot;
    /**
     * Stays -1 until setPosition is called.
     */
    private int pointIndex;
    private int segmentIndex;
    /**
     * Null until setPosition; setDotted replays the position only once this is set.
     */
    private LatLng position;
    /**
     * Zero makes onAdd skip setting route names.
     */
    long routeId;
    boolean autoRefresh;

    public Route(@androidx.annotation.NonNull MapContext context, @androidx.annotation.NonNull Builder builder) {
        super(context, builder, ElementKind.ROUTE, false);
        // Must be assigned before setColorData, whose default branch reads points.length.
        this.points = builder.originalPoints;
        // Builder.points is filled by Builder.setOriginalPoints; without it, the snapshot is a
        // copy of the drawn points.
        if (builder.points != null) {
            this.originalPoints = Arrays.copyOf(builder.points, builder.points.length);
        } else {
            this.originalPoints = Arrays.copyOf(builder.originalPoints, builder.originalPoints.length);
        }

        this.width = builder.width;
        this.visible = builder.visible;
        this.label = builder.label;
        this.clickable = builder.clickable;
        this.dotted = builder.dotted;
        this.zIndex = builder.zIndex;
        this.pivot = builder.pivot;
        this.pointIndex = -1;
        this.routeId = builder.routeId;
        this.routeNames = builder.routeNames;
        this.autoRefresh = builder.autoRefresh;
        // copy is true so that later edits to the builder's arrays do not reach this route.
        this.setColorData(builder.texture, builder.colorIndexes, builder.colors, true);
    }

    /**
     * Posts only on change, so calling it again with the same id sends nothing to the engine.
     */
    public void setRouteId(long routeId) {
        if (this.routeId != routeId) {
            this.routeId = routeId;
            this.post(new RouteIdTask(this, routeId));
        }

    }

    @Override
    protected void applyEnabled(boolean enabled) {
        this.engine.setEnabled(this.handle, enabled);
    }

    @Override
    protected void applyWidth(float width) {
        this.engine.setLineWidth(this.handle, width);
    }

    /**
     * Unchanged widths are dropped; for example, a width of 8 followed by setWidth(8) posts no
     * task.
     */
    public void setWidth(float width) {
        if (this.width != width) {
            this.width = width;
            this.post(new RouteWidthTask(this, width));
        }

    }

    public float getWidth() {
        return this.width;
    }

    public void setClickable(boolean clickable) {
        if (this.clickable != clickable) {
            this.clickable = clickable;
            this.post(new RouteClickableTask(this, clickable));
        }

    }

    public boolean isClickable() {
        return this.clickable;
    }

    /**
     * No equality check: every call posts a texture task, even for the texture already set.
     */
    public void setTexture(Texture texture) {
        this.texture = texture;
        this.post(new RouteTextureTask(this, texture));
    }

    public void setPoints(@androidx.annotation.NonNull LatLng[] points, @androidx.annotation.NonNull int[] colorIndexes, @androidx.annotation.NonNull int[] colors) {
        this.setPoints(points, colorIndexes, colors, this.texture);
    }

    /**
     * Color data is stored without copying, then the points, and then one task carries all four
     * values to the engine; the caller should not change these arrays afterwards.
     */
    public void setPoints(@androidx.annotation.NonNull LatLng[] points, @androidx.annotation.NonNull int[] colorIndexes, @androidx.annotation.NonNull int[] colors, Texture texture) {
        this.setColorData(texture, colorIndexes, colors, false);
        this.points = points;
        this.post(new RoutePointsTask(this, points, colors, colorIndexes, texture));
    }

    @androidx.annotation.NonNull
    public LatLng[] getPoints() {
        return this.points;
    }

    @androidx.annotation.NonNull
    public LatLng[] getOriginalPoints() {
        return this.originalPoints;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            this.post(new RouteVisibilityTask(this, visible));
        }

    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * All three values are kept so that setDotted can resend the position; segmentIndex is stored
     * but not sent by either task.
     */
    public void setPosition(int pointIndex, int segmentIndex, LatLng position) {
        this.pointIndex = pointIndex;
        this.segmentIndex = segmentIndex;
        this.position = position;
        if (this.dotted) {
            this.post(new DottedPositionTask(this, pointIndex, position));
        } else {
            this.post(new PointPositionTask(this, pointIndex, position));
        }

    }

    public int getPointIndex() {
        return this.pointIndex;
    }

    /**
     * Not gated on change, so any call after setPosition reposts the position with the task type
     * that matches the new flag.
     */
    public void setDotted(boolean dotted) {
        this.dotted = dotted;
        if (this.position != null) {
            this.setPosition(this.pointIndex, this.segmentIndex, this.position);
        }

    }

    public boolean isDotted() {
        return this.dotted;
    }

    /**
     * The pivot is mirrored locally so that onAdd can apply it again to a fresh engine route.
     */
    public void setPivot(int pointIndex, int segmentIndex, int mode) {
        this.pivot.pointIndex = pointIndex;
        this.pivot.segmentIndex = segmentIndex;
        this.pivot.mode = mode;
        this.post(new RoutePivotTask(this, pointIndex, segmentIndex, mode));
    }

    /**
     * A point index of -1 is the same "unset" value that onAdd checks before calling
     * setRoutePivot.
     */
    public void resetPivot() {
        this.setPivot(-1, 0, 1);
    }

    /**
     * Reuses the current points and texture, so the posted task resends the whole point array.
     */
    public void setColors(@androidx.annotation.NonNull int[] colorIndexes, @androidx.annotation.NonNull int[] colors) {
        this.setPoints(this.points, colorIndexes, colors);
    }

    public int[] getColorIndexes() {
        return this.colorIndexes;
    }

    public int[] getColors() {
        return this.colors;
    }

    /**
     * routeId is always overwritten, but an empty names array keeps the old names and posts
     * nothing.
     */
    public void setRouteNames(@androidx.annotation.NonNull RouteName[] routeNames, long routeId) {
        this.routeId = routeId;
        if (routeNames.length > 0) {
            this.routeNames = routeNames;
            this.post(new RouteNamesTask(this, routeId, routeNames));
        }

    }

    public RouteName[] getRouteNames() {
        return this.routeNames;
    }

    public void clearRouteNames() {
        this.routeNames = null;
        this.post(new ClearRouteNamesTask(this));
    }

    /**
     * Visibility, width and clickability go through the setters, so only values that changed are
     * posted; points are always resent.
     */
    @Override
    protected void applyOptions(MapElement.Options options) {
        super.applyOptions(options);
        if (options instanceof Builder) {
            Builder builder = (Builder)options;
            this.setVisible(builder.visible);
            this.setWidth(builder.width);
            this.setClickable(builder.clickable);
            int[] builderColorIndexes = builder.colorIndexes;
            int[] builderColors = builder.colors;
            Texture builderTexture = builder.texture;
            LatLng[] builderPoints = builder.originalPoints;
            // Builder colors are used only when colors, indexes and texture are all set.
            if (builderColorIndexes != null && builderColors != null && builderTexture != null) {
                checkColorData(builderColorIndexes, builderColors, builder.originalPoints, builderTexture);
                this.setPoints(builderPoints, builderColorIndexes, builderColors, builderTexture);
            } else {
                // Fallback is one color entry covering index 0 to the last point: 5 points give
                // indexes {0, 4}. The 3-argument setPoints keeps the current texture.
                int[] defaultColors = new int[]{0};
                int[] defaultIndexes = new int[]{0, builder.originalPoints.length - 1};
                checkColorData(defaultColors, defaultIndexes, builder.originalPoints, this.texture);
                this.setPoints(builderPoints, defaultIndexes, defaultColors);
            }
        }

    }

    /**
     * The engine handle has to exist before the name, label and pivot calls that use it. Each
     * optional part is applied only when set: a non-zero routeId, a non-empty label, and a pivot
     * point index other than -1.
     */
    @Override
    protected void onAdd() {
        super.onAdd();
        // The layer key is built from the element's layer name and id, and the texture is passed
        // as its bitmap.
        this.handle = this.engine.addRoute(this.points, this.colors, this.colorIndexes, this.texture.getBitmap(), this.width, layerKey(this.layerName, this.layerId), this.drawOrder, this.visible, this.clickable, this.zIndex, this.routeId, this.autoRefresh);
        if (this.routeId != 0L) {
            this.engine.setRouteNames(this.handle, this.routeId, this.routeNames, this.originalPoints);
        }

        if (!TextUtils.isEmpty(this.label)) {
            this.engine.setRouteLabel(this.handle, this.label);
        }

        if (this.pivot.pointIndex != -1) {
            this.engine.setRoutePivot(this.handle, this.pivot.pointIndex, this.pivot.segmentIndex, this.pivot.mode);
        }

    }

    @Override
    protected void onRemove() {
        // The base class removal runs before the engine route is released.
        super.onRemove();
        // Invalidate the handle before releasing it in the engine.
        int handle = this.handle;
        this.handle = -2;
        this.engine.removeRoute(handle);
    }

    @Override
    public void onStateChanged(int state) {
    }

    /**
     * Stores the given color data if the texture and both arrays are non-null, and copies the
     * arrays when copy is true. Otherwise it resets to a single color 0 over the whole line with
     * Textures.DEFAULT; for example, 3 points give indexes {0, 2}.
     */
    private void setColorData(Texture texture, int[] colorIndexes, int[] colors, boolean copy) {
        if (texture != null && colorIndexes != null && colors != null) {
            checkColorData(colors, colorIndexes, this.points, this.texture);
            if (copy) {
                this.colorIndexes = Arrays.copyOf(colorIndexes, colorIndexes.length);
                this.colors = Arrays.copyOf(colors, colors.length);
            } else {
                this.colorIndexes = colorIndexes;
                this.colors = colors;
            }

            this.texture = texture;
        } else {
            this.colors = new int[]{0};
            // With an empty points array this becomes {0, -1}.
            this.colorIndexes = new int[]{0, this.points.length - 1};
            this.texture = Textures.DEFAULT;
        }

    }

    private static void checkColorData(@androidx.annotation.NonNull int[] colors, @androidx.annotation.NonNull int[] colorIndexes, @androidx.annotation.NonNull LatLng[] points, @androidx.annotation.NonNull Texture texture) {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteFieldTag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteMethodTag {
    }

    /**
     * Pivot settings shared by the builder and the route; pointIndex -1 means no pivot is applied,
     * and segmentIndex and mode start at 0.
     */
    private static class Pivot {
        private int pointIndex;
        private int segmentIndex;
        private int mode;

        private Pivot() {
            this.pointIndex = -1;
        }
    }

    /**
     * Options for a Route. Colors, texture, names and id are optional; without color data the
     * route falls back to the default coloring.
     */
    public static final class Builder extends MapElement.Options {
        @androidx.annotation.Nullable
        private LatLng[] points;
        @androidx.annotation.NonNull
        private LatLng[] originalPoints;
        private float width;
        private boolean visible;
        @androidx.annotation.Nullable
        private RouteName[] routeNames;
        private String label;
        private boolean clickable;
        private boolean dotted;
        @androidx.annotation.Nullable
        private int[] colorIndexes;
        @androidx.annotation.Nullable
        private int[] colors;
        @androidx.annotation.Nullable
        private Texture texture;
        private int zIndex;
        @androidx.annotation.NonNull
        private final Pivot pivot;
        @androidx.annotation.Nullable
        private long routeId;
        @androidx.annotation.NonNull
        private boolean autoRefresh;

        /**
         * Defaults: no points, clickable, not dotted, not visible, width 0, routeId 0 and no
         * pivot.
         */
        public Builder() {
            this.originalPoints = new LatLng[0];
            this.clickable = true;
            this.dotted = false;
            this.pivot = new Pivot();
        }

        /**
         * Writes originalPoints, which the constructor and applyOptions use as the drawn points.
         */
        public void setPoints(@androidx.annotation.NonNull LatLng[] points) {
            this.originalPoints = points;
        }

        /**
         * Writes points, which the constructor copies into the route's originalPoints snapshot
         * when non-null.
         */
        public void setOriginalPoints(@androidx.annotation.NonNull LatLng[] originalPoints) {
            this.points = originalPoints;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public void setDotted(boolean dotted) {
            this.dotted = dotted;
        }

        /**
         * The texture may be null, and then the route uses the default single color and
         * Textures.DEFAULT.
         */
        public void setColors(@androidx.annotation.NonNull int[] colors, @androidx.annotation.NonNull int[] colorIndexes, @androidx.annotation.Nullable Texture texture) {
            this.texture = texture;
            this.colorIndexes = colorIndexes;
            this.colors = colors;
        }

        public void setZIndex(int zIndex) {
            this.zIndex = zIndex;
        }

        public void setRouteNames(@androidx.annotation.NonNull RouteName[] routeNames) {
            this.routeNames = routeNames;
        }

        public void setRouteId(@androidx.annotation.Nullable long routeId) {
            this.routeId = routeId;
        }

        public void setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
        }
    }
}

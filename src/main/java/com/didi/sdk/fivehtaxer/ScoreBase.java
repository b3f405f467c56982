package com.didi.sdk.fivehtaxer;

/**
 * 分值实体类
 *
 */
@Deprecated
public abstract class ScoreBase implements FrameEndSource {
    /**
     * Same value as FrameworkKeys.LOCATION_KEY, so every subclass registers under one name.
     */
    public static final String LOCATION_KEY = "FRAMEWORK_LOCATION";

    /**
     * All ScoreBase subclasses return the same name, so in GeneratorRegistry a later one replaces
     * the earlier.
     */
    @Override
    public String getName() {
        return LOCATION_KEY;
    }

    /**
     * 分值名称
     *
     * @return 名称
     */
    public abstract String getScoreName();

    /**
     * 获取分值A
     *
     * @return 分值A
     */
    public abstract double getScoreA();

    /**
     * 获取分值B
     *
     * @return 分值B
     */
    public abstract double getScoreB();

    /**
     * 获取分值C
     *
     * @return 分值C
     */
    public abstract double getScoreC();

    /**
     * 获取分值D
     *
     * @return 分值D
     */
    public abstract double getScoreD();

    /**
     * 获取此分值说明
     *
     * @return 分值说明
     */
    public abstract String getDescription();
}

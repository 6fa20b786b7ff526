package velvenor.freedom.indicator;

/**
 * 指示器基类.
 */
public abstract class Indicator {
}

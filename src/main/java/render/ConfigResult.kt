package render

import javax.microedition.khronos.egl.EGLConfig

/**
 * Simple pair class that binds a configuration and an error message together.
 */
class ConfigResult(
    /**
     * The [EGLConfig] that was found, or null.
     */
    val config: EGLConfig?,
    /**
     * The error message.
     */
    val error: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is ConfigResult
                && config == other.config
                && error == other.error)
    }

    /**
     * Combines both fields with the usual 31 multiplier so equal results hash equally. A null
     * field counts as 0.
     */
    override fun hashCode(): Int {
        var result = config?.hashCode() ?: 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResultConfigChooser(configGL=$config, error=$error)"
    }
}

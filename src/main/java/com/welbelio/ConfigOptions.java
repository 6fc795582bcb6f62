package com.welbelio;

/**
 * 功能选项类。<br>
 */
public final class ConfigOptions
{


    /**
     *是否开启该功能
     */
	private boolean enabled;
    /**
     *功能名称
     */
    private String label;

    /**
     *功能描述
     */
    private String description;

    /**
     *功能值
     */
    private String[] values;
    
    /**
     * Set apart from enabled, so an option can be shown while switched off.
     */
    private boolean visible;
    
    public ConfigOptions() 
    {
        super();
        // A new option starts off and hidden; label, description and values stay null until set.
        enabled = false;
        visible = false;
    }
    
    /**
     * 功能开启状态
     * @return True 功能开启 False 功能关闭
     */
    public final boolean getEnabled() 
    {
        return this.enabled;
    }
    /**
     * 设置功能名称
     * @param value
     */
    public final void setLabel(String value) 
    {
        this.label = value;
    }
    /**
     * 设置功能开启状态
     * @param value 
     */
    public final void setEnabled(boolean value) 
    {
        this.enabled = value;
    }
    /**
     * 设置功能值
     * @param value 
     */
    public final void setValues(String[] value) 
    {
    	// Keeps the caller's array itself, not a copy, so later changes to it show through
    	// getValues.
    	this.values = value;
    }
    /**
     * 获取功能值
     * @return String[]
     */
    public final String[] getValues() 
    {
    	// Returns the stored array, which is null until setValues runs.
    	return this.values;
    }
    /**
     * 设置功能描述
     * @param value
     */
    public final void setDescription(String value) 
    {
        this.description = value;
    }
    /**
     * 获取功能名称
     * @return String
     */
    public final String getLabel() 
    {
        return this.label;
    }
    
    public final void setVisible(boolean value) 
    {
        this.visible = value;
    }

    /**
     * 获取功能描述
     * @return String
     */
    public final String getDescription() 
    {
        return this.description;
    }
    
    public final boolean getVisible() 
    {
        return this.visible;
    }

}

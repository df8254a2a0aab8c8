/*
 * Parameter object for ICenter calls; the item code can be set directly or taken from an enum.
 */
package com.ellaren.core.entity;

import com.ellaren.core.enums.BaseEnum;
import com.ellaren.core.utils.ToolUtil;

import lombok.Data;

/**
 * <p>
 * Description: ICenter通用参数对象
 * </p>
 */
@Data
public class ICenterSupDTO {

    private String itemCode;

    private BaseEnum itemCodeEnum;

    private Long siteIdentify;

    /**
     * A non-empty enum also overwrites itemCode with its value; an empty one leaves itemCode as it
     * was.
     */
    public void setItemCodeEnum(BaseEnum itemCodeEnum) {
        this.itemCodeEnum = itemCodeEnum;
        if(ToolUtil.isNotEmpty(itemCodeEnum)){
            this.itemCode = itemCodeEnum.getValue();
        }
    }
}

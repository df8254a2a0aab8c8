/*
 * Lombok data holder pairing a start and end date, made by builder.
 */
package com.ellaren.core.utils;

import java.util.Date;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class StAndEndDate {
    private Date stDate;
    private Date enDate;
}

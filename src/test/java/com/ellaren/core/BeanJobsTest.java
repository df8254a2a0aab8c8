/*
 * Checks bean, map, number, enum, date and Optional helpers through plain JUnit assertions on
 * small fixture classes. User is the common source bean, Target drives annotation-based field
 * mapping, Money drives decimal rounding and Site supplies a fixed enum value. Each test builds
 * its own inputs, so none depends on another's run order.
 */
package com.ellaren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.map.MapUtil;

import com.ellaren.core.annotation.FieldMapConvert;
import com.ellaren.core.annotation.NumberDecimalFormat;
import com.ellaren.core.entity.BaseBean;
import com.ellaren.core.entity.ICenterSupDTO;
import com.ellaren.core.entity.PageDTO;
import com.ellaren.core.enums.BaseEnum;
import com.ellaren.core.enums.ThirdEnums;
import com.ellaren.core.utils.BeanCopyUtils;
import com.ellaren.core.utils.DatePatternExtend;
import com.ellaren.core.utils.FieldMapConvertUtils;
import com.ellaren.core.utils.NumberDecimalFormatUtils;
import com.ellaren.core.utils.NumberKit;
import com.ellaren.core.utils.NumberToCNUtils;
import com.ellaren.core.utils.OptionalUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.junit.jupiter.api.Test;

class BeanJobsTest {

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @EqualsAndHashCode(callSuper = false)
    public static class User extends BaseBean {
        private Long id;
        private String name;
        private Integer age;
    }

    @Data
    public static class Target {
        /**
         * Filled from key user_name first, then from nick or name. In the test an empty nick is
         * passed over so that name supplies the value, and a User bean supplies its name through
         * the same alias.
         */
        @FieldMapConvert(value = "user_name", alias = {"nick", "name"})
        private String name;
        /**
         * Read from key age; the test expects the String "30" and a bean's Integer 20 to become
         * the Long values 30L and 20L.
         */
        @FieldMapConvert("age")
        private Long age;
    }

    @Data
    public static class Money {
        /**
         * Two places come from the annotation. rate and items use the annotation default, which
         * the test expects to round rate to four places.
         */
        @NumberDecimalFormat(2)
        private Double amount;
        @NumberDecimalFormat
        private BigDecimal rate;
        /**
         * The annotated list field makes the formatter descend into nested Money items, as the
         * inner 1.005 amount shows.
         */
        @NumberDecimalFormat
        private List<Money> items;
    }

    @Test
    void beansAndMapsCopy() {
        // Page 3 of size 10 is expected to map to offset 20, which matches (3 − 1) × 10 rows
        // skipped; offset(0, 10) is expected to give 0 rather than a negative value.
        PageDTO page = new PageDTO().setOffset(3).setLimit(10).setSearch("s");
        Map<String, Object> map = page.toMap();
        assertEquals(20, map.get("offset"));
        // toMap must leave out the class entry that comes from getClass.
        assertFalse(map.containsKey("class"));
        // The not-null variant drops properties left unset, such as selectFields.
        assertFalse(BeanCopyUtils.transferValueToMapNotNull(page).containsKey("selectFields"));
        assertEquals(0, BeanCopyUtils.offset(0, 10));

        User tom = new User(1L, "Tom", 30);
        assertEquals("Tom", tom.toObj(User.class).getName());
        assertNull(BeanCopyUtils.object2Object(null, User.class));
        // Later sources win and their null properties still overwrite: the third source's null
        // name replaces Tom, while the null second source is skipped.
        User extended = BeanCopyUtils.objectExtend(User.class, tom, null, new User(2L, null, 40));
        assertEquals(new User(2L, null, 40), extended);
        List<User> users = Arrays.asList(tom, new User(2L, "Ann", 20));
        // Copying a User list into User keeps element values and order, both sequentially and in
        // parallel; a null list yields null.
        assertEquals(users, BeanCopyUtils.listTransfer(users, User.class));
        assertEquals(users, BeanCopyUtils.parallelListTransfer(users, User.class));
        assertNull(BeanCopyUtils.listTransfer(null, User.class));
        // Keys come from each element's id property with their original Long type, so the lookup
        // must use 2L.
        Map<Long, User> byId = BeanCopyUtils.list2Map(users, "id");
        assertEquals("Ann", byId.get(2L).getName());
        assertEquals(2, BeanCopyUtils.map2List(byId).size());
        // A null map gives an empty list, not null.
        assertTrue(BeanCopyUtils.map2List(null).isEmpty());

        Map<String, Object> source = MapUtil.<String, Object>builder().put("id", 5L).put("name", "Eve").put("age", "7").build();
        // The String "7" is expected to become the Integer age 7, and an empty map yields null
        // rather than an empty bean.
        assertEquals(new User(5L, "Eve", 7), BeanCopyUtils.fillBeanWithMap(source, User.class));
        assertEquals(Arrays.asList(new User(5L, "Eve", 7)), BeanCopyUtils.fillBeanWithMapToList(Arrays.asList(source), User.class));
        assertNull(BeanCopyUtils.fillBeanWithMap(new HashMap<>(), User.class));

        Map<String, Object> withEmpty = new HashMap<>(source);
        withEmpty.put("blank", "");
        withEmpty.put("none", null);
        // Entries whose value is null or the empty string are removed in place, leaving only the
        // original three keys.
        BeanCopyUtils.removeNullKey(withEmpty);
        assertEquals(source, withEmpty);

        User target = new User(null, "Keep", null);
        // The target keeps its non-null name, and only its null id and age are filled from tom.
        BeanCopyUtils.copyProperties(tom, target);
        assertEquals(new User(1L, "Keep", 30), target);
    }

    @Test
    void fieldMappingReadsFieldsMapKeysAndAliases() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", "Tom");
        map.put("age", "30");
        Target fromMap = FieldMapConvertUtils.convert(map, Target.class);
        assertEquals("Tom", fromMap.getName());
        assertEquals(30L, fromMap.getAge());

        List<Target> fromBeans = FieldMapConvertUtils.convertList(Arrays.asList(new User(1L, "Ann", 20)), Target.class);
        assertEquals("Ann", fromBeans.get(0).getName());
        assertEquals(20L, fromBeans.get(0).getAge());
        map.remove("user_name");
        map.put("nick", "");
        map.put("name", "Bob");
        assertEquals("Bob", FieldMapConvertUtils.convert(map, Target.class).getName());
        // A null source gives null, a class with no FieldMapConvert fields such as User also gives
        // null, and a null list gives an empty list.
        assertNull(FieldMapConvertUtils.convert(null, Target.class));
        assertNull(FieldMapConvertUtils.convert(map, User.class));
        assertTrue(FieldMapConvertUtils.convertList(null, Target.class).isEmpty());
    }

    @Test
    void decimalsAreRoundedToTheAnnotatedPlaces() {
        Money inner = new Money();
        inner.setAmount(1.005);
        Money money = new Money();
        money.setAmount(2.345);
        money.setRate(new BigDecimal("0.123456"));
        money.setItems(Arrays.asList(inner));
        // Null places means each field's own annotation applies. 2.345 at two places rounds up to
        // 2.35, and the inner 1.005 becomes 1.01 even though its binary double lies just below
        // 1.005.
        NumberDecimalFormatUtils.format(money, Money.class, null);
        assertEquals(2.35, money.getAmount());
        assertEquals(new BigDecimal("0.1235"), money.getRate());
        assertEquals(1.01, inner.getAmount());

        Money other = new Money();
        other.setAmount(9.87);
        // An explicit 0 overrides the annotated two places, so 9.87 becomes 10.0.
        NumberDecimalFormatUtils.formatList(Arrays.asList(other), Money.class, 0);
        assertEquals(10.0, other.getAmount());
        // A null object must be ignored without throwing.
        NumberDecimalFormatUtils.format(null, Money.class, 1);
    }

    @Test
    void numbersSumAndEvaluate() {
        List<Map<String, Number>> rows = Arrays.asList(MapUtil.of("v", 1), MapUtil.of("v", 2.5));
        // The rows hold an Integer 1 and a Double 2.5. compareTo checks the exact sum 3.5 without
        // regard to BigDecimal scale.
        assertEquals(0, new BigDecimal("3.5").compareTo(NumberKit.add(rows, row -> row.get("v"))));
        // The long and int variants are expected to give 3 where the exact sum is 3.5.
        assertEquals(3L, NumberKit.addLong(rows, row -> row.get("v")));
        assertEquals(3.5, NumberKit.addDouble(rows, row -> row.get("v")));
        assertEquals(3, NumberKit.addInt(rows, row -> row.get("v")));
        Map<String, Object> params = MapUtil.<String, Object>builder().put("a", 3).put("b", 1.5).put("c", "text").build();
        // Variables come from the map: 3 × 2 + 1.5 = 7.5, and the non-numeric c is present but
        // unused. Bean properties work as well: age 30 × 2 = 60.0.
        assertEquals(7.5, NumberKit.parseExpression("a*2+b", params));
        assertEquals(60.0, NumberKit.parseExpression("age*2", new User(1L, "Tom", 30)));
        // 12.5 is expected in Chinese uppercase currency form, with yuan and jiao units.
        assertEquals("壹拾贰元伍角", NumberToCNUtils.number2CNMontrayUnit(12.5));
    }

    /**
     * Fixed BaseEnum whose value feeds ICenterSupDTO.setItemCodeEnum.
     */
    enum Site implements BaseEnum {
        MAIN;

        @Override
        public String getValue() {
            return "main";
        }

        @Override
        public int getCode() {
            return 1;
        }
    }

    @Test
    void enumsDatesAndOptionals() {
        // Lookup by value is case-sensitive, so the lower-case spelling finds nothing.
        assertEquals(ThirdEnums.InterfaceTypeEnum.OA_CLOUDBIZIMPL, ThirdEnums.InterfaceTypeEnum.getEnumByValue("OACloudBizImpl"));
        assertNull(ThirdEnums.InterfaceTypeEnum.getEnumByValue("oacloudbizimpl"));
        ICenterSupDTO dto = new ICenterSupDTO();
        dto.setItemCodeEnum(Site.MAIN);
        assertEquals("main", dto.getItemCode());
        // Passing null leaves the previously set item code in place.
        dto.setItemCodeEnum(null);
        assertEquals("main", dto.getItemCode());

        // The pattern reads month/day/two-digit year, so 13 is rejected as a month. The legacy
        // formatter and the java.time formatter both turn 1/5/23 into 5 January 2023.
        assertTrue(DatePatternExtend.WPS_DATE_PATTERN.matcher("1/5/23").matches());
        assertFalse(DatePatternExtend.WPS_DATE_PATTERN.matcher("13/5/23").matches());
        assertEquals("2023-01-05", new java.text.SimpleDateFormat("yyyy-MM-dd").format(DatePatternExtend.WPS_DATE_FORMAT.parse("1/5/23", new java.text.ParsePosition(0))));
        assertEquals(LocalDate.of(2023, 1, 5), LocalDate.parse("1/5/23", DatePatternExtend.WPS_DATE_OTHER_FORMATTER));

        User tom = new User(1L, "Tom", 30);
        // ofNullable applies the getter inside an Optional; ofNullableVal unwraps the result and
        // also accepts an Optional as its source.
        assertEquals("Tom", OptionalUtils.ofNullable(tom, User::getName).get());
        assertEquals("Tom", OptionalUtils.ofNullableVal(tom, User::getName));
        assertEquals("Tom", OptionalUtils.ofNullableVal(OptionalUtils.ofNullable(tom), User::getName));
        // With a null source the default is returned, the Optional form is empty, and
        // ofNullableVal throws NoSuchElementException.
        assertEquals("none", OptionalUtils.ofNullableDefaultVal((User) null, User::getName, "none"));
        assertFalse(OptionalUtils.ofNullable((User) null, User::getName).isPresent());
        assertThrows(NoSuchElementException.class, () -> OptionalUtils.ofNullableVal((User) null, User::getName));
    }
}

/*
 * Runs inside the Spring context that Example configures, so the library's aspects, message lookup
 * and context holder act as they would in a host application. Messages are checked in Chinese by
 * default, and some tests switch to US English. The locale lives in LocaleContextHolder, which is
 * bound to the test thread and outlives each test, so every test starts by resetting it. The
 * nested types give the aspects something to work on: Service carries the annotations, Person the
 * validation rule, and Level with Holder the enum serializers.
 */
package com.ellaren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ellaren.core.annotation.SerialNotAddField;
import com.ellaren.core.constant.RespStatus;
import com.ellaren.core.entity.PageDTO;
import com.ellaren.core.entity.Result;
import com.ellaren.core.enums.BaseEnum;
import com.ellaren.core.enums.DistanceDeserialize;
import com.ellaren.core.enums.DistanceSerializer;
import com.ellaren.core.example.Example;
import com.ellaren.core.exception.ActionException;
import com.ellaren.core.exception.FeignProviderException;
import com.ellaren.core.exception.RollbackException;
import com.ellaren.core.exception.SystemException;
import com.ellaren.core.exception.ValidatorException;
import com.ellaren.core.support.ApplicationContextHolder;
import com.ellaren.core.support.Resources;
import com.ellaren.core.utils.BeanCopyUtils;
import com.ellaren.core.utils.LocaleUtils;
import com.ellaren.core.utils.NumberKit;
import com.ellaren.core.utils.PropertiesUtil;
import com.ellaren.core.utils.ResultUtils;
import com.ellaren.core.validate.AutoValidAop;
import com.ellaren.core.validate.BaseValid;
import com.ellaren.core.validate.BeanValid;
import com.ellaren.core.validate.Validators;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import javax.servlet.http.Cookie;
import javax.validation.constraints.NotBlank;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpCookie;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.stereotype.Component;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The jobs that run inside the Spring context a host application builds (see Example).
 */
@SpringJUnitConfig(Example.class)
class SpringJobsTest {

    public static class Person implements Validators {
        @NotBlank(groups = BaseValid.InsertValid.class, message = "name required")
        public String name;

        Person(String name) {
            this.name = name;
        }
    }

    /**
     * This must be a Spring bean under com.ellaren.core so the scan picks it up and the aspects
     * wrap it; calling these methods on a plain instance would skip both validation and flagging.
     */
    @Component
    public static class Service {
        /**
         * The argument is checked against the InsertValid group before the body runs. A failure
         * throws ValidatorException and the body never runs.
         */
        @BeanValid(groups = BaseValid.InsertValid.class)
        public String save(Person person) {
            return "saved " + person.name;
        }

        /**
         * For a list argument each element is validated, and an empty list is refused with
         * PARAMS_VALID_ERROR.
         */
        @BeanValid(groups = BaseValid.InsertValid.class)
        public int saveAll(List<Person> people) {
            return people.size();
        }

        /**
         * With no argument to validate, the call is refused instead of being let through.
         */
        @BeanValid
        public String none() {
            return "proceeded";
        }

        /**
         * On success the aspect sets serialNotAddField on a PageDTO ext, or on each PageDTO inside
         * a list ext; a failed result leaves it untouched.
         */
        @SerialNotAddField
        public Result<Object> page(Object ext, boolean success) {
            return success ? ResultUtils.ok(ext) : ResultUtils.error(ext);
        }
    }

    @Autowired
    private Service service;

    /**
     * Earlier tests switch this thread's locale to US English, so each test starts again from
     * Chinese.
     */
    @BeforeEach
    void chinese() {
        LocaleContextHolder.setLocale(Locale.CHINA);
    }

    @Test
    void resultsResolveTheirMessagesForTheLocale() {
        // Code 0 means success, and messages come back resolved for the current locale rather than
        // as keys.
        Result<String> ok = ResultUtils.ok("payload");
        assertEquals(0, ok.getCode());
        assertEquals("成功", ok.getMsg());
        assertEquals("payload", ok.getExt());
        assertTrue(ok.isSuccess());
        assertEquals("成功", ResultUtils.ok().getMsg());
        assertEquals("不特定错误", ResultUtils.error().getMsg());
        // noData carries 90000 and isCount(0) carries 90002. isData treats an empty list as no
        // data, and a non-empty value counts as data.
        assertEquals(90000, ResultUtils.noData().getCode());
        assertEquals("没有对应的数据", ResultUtils.isData(Collections.emptyList()).getMsg());
        assertTrue(ResultUtils.isData("x").isSuccess());
        assertTrue(ResultUtils.isCount(1).isSuccess());
        assertEquals(90002, ResultUtils.isCount(0).getCode());
        assertEquals("数据记录为空", ResultUtils.result(ResultUtils.isCount(0)).getMsg());
        // errorMsg uses its text as given, with no lookup, under code -1.
        assertEquals("plain text", ResultUtils.errorMsg("plain text").getMsg());
        assertEquals(-1, ResultUtils.errorMsg("plain text").getCode());
        assertEquals("服务端通用异常", ResultUtils.serviceResult(1, RespStatus.SYS_ERROR).getMsg());
        assertFalse(new Result<>().error().isSuccess());
        assertTrue(new Result<>().putStatus(RespStatus.NO_DATA).success().isSuccess());

        // The same calls resolve in US English once the locale changes.
        LocaleContextHolder.setLocale(Locale.US);
        assertEquals("Success", ResultUtils.ok().getMsg());
        assertEquals("No matching data", ResultUtils.noData().getMsg());
    }

    @Test
    void localeSwitchFollowsTheSiteLangCookie() {
        MultiValueMap<String, HttpCookie> cookies = new LinkedMultiValueMap<>();
        // A site_lang cookie of en_US selects English for the messages that follow.
        cookies.add("site_lang", new HttpCookie("site_lang", "en_US"));
        LocaleUtils.localeSwitch(cookies);
        assertEquals("en_US", Resources.getLangueCode());
        assertEquals("Success", ResultUtils.ok().getMsg());

        // With a value that lacks the underscore, the test expects the code to stay en_US.
        cookies.set("site_lang", new HttpCookie("site_lang", "enUS"));
        LocaleUtils.localeSwitch(cookies);
        assertEquals("en_US", Resources.getLangueCode());

        // With no cookie at all, the code falls back to zh_CN.
        LocaleUtils.localeSwitch(new LinkedMultiValueMap<>());
        assertEquals("zh_CN", Resources.getLangueCode());

        // The servlet request overload follows the same rules as the cookie map.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(new Cookie("site_lang", "en_US"));
        LocaleUtils.localeSwitch(request);
        assertEquals("Success", ResultUtils.ok().getMsg());
        request.setCookies(new Cookie("site_lang", "enUS"));
        LocaleUtils.localeSwitch(request);
        assertEquals("en_US", Resources.getLangueCode());
        LocaleUtils.localeSwitch(new MockHttpServletRequest());
        assertEquals("成功", ResultUtils.ok().getMsg());
    }

    @Test
    void exceptionsCarryTheirResolvedBody() {
        // toJson writes the code, the resolved msg and the ext. An exception built with no
        // arguments defaults to the generic error text.
        JSONObject body = JSON.parseObject(new ActionException(RespStatus.NO_DATA).setExt("more").toJson());
        assertEquals(90000, body.getIntValue("code"));
        assertEquals("没有对应的数据", body.getString("msg"));
        assertEquals("more", body.getString("ext"));
        assertEquals("不特定错误", JSON.parseObject(new FeignProviderException().toJson()).getString("msg"));
        // A code and text passed in directly are kept as they are, with no lookup.
        assertEquals("custom", JSON.parseObject(new RollbackException(40010, "custom").toJson()).getString("msg"));
        assertEquals(40010, new RollbackException(40010, "custom").getBaseStatus().getCode());
        assertSame(RespStatus.RECORD_NOT_FOUND, new SystemException(RespStatus.RECORD_NOT_FOUND).getBaseStatus());
        assertEquals("bad", JSON.parseObject(new SystemException("bad").toJson()).getString("msg"));
        assertEquals(90018, new ValidatorException(90018, "v").getExceptionResp().getCode());
    }

    @Test
    void exceptionsFromACauseLeaveRespStatusErrorAlone() {
        // Covers every way of building an exception from a cause, with and without a message.
        List<Function<Throwable, RuntimeException>> builders = Arrays.asList(ActionException::new,
                FeignProviderException::new, RollbackException::new,
                cause -> new ActionException("wrapped", cause), cause -> new FeignProviderException("wrapped", cause),
                cause -> new RollbackException("wrapped", cause), SystemException::new);
        for (Function<Throwable, RuntimeException> builder : builders) {
            RuntimeException e = builder.apply(new RuntimeException("boom"));
            // The cause's text must go into the exception's own status and never into the shared
            // RespStatus.ERROR constant. That constant's message must stay the lookup key and keep
            // resolving after each construction.
            assertEquals("{resp.RespStatus.ERROR}", RespStatus.ERROR.getMsg());
            assertEquals("不特定错误", ResultUtils.error().getMsg());
        }
        // The cause's message becomes the message of the exception's base status.
        assertEquals("boom", new ActionException(new RuntimeException("boom")).getBaseStatus().getMsg());
    }

    @Test
    void beanValidChecksValidatorsArguments() {
        // Valid input passes through to the method body.
        assertEquals("saved Tom", service.save(new Person("Tom")));
        // The failed check reports code 90018 and the @NotBlank message.
        ValidatorException e = assertThrows(ValidatorException.class, () -> service.save(new Person("")));
        assertEquals(90018, e.getExceptionResp().getCode());
        assertEquals("name required", e.getExceptionResp().getMsg());
        assertEquals(2, service.saveAll(Arrays.asList(new Person("a"), new Person("b"))));
        // One blank element fails the whole list.
        assertThrows(ValidatorException.class, () -> service.saveAll(Arrays.asList(new Person("a"), new Person(" "))));
        ValidatorException empty = assertThrows(ValidatorException.class, () -> service.saveAll(Collections.emptyList()));
        assertSame(RespStatus.PARAMS_VALID_ERROR, empty.getBaseStatus());
        assertEquals("参数校验错误", empty.getExceptionResp().getMsg());
        // A method with no argument and a call with a null argument are both refused.
        assertThrows(ValidatorException.class, service::none);
        assertThrows(ValidatorException.class, () -> service.save(null));
    }

    @Test
    void serialNotAddFieldFlagsPagesOfSuccessfulResults() {
        // A single PageDTO result is flagged.
        PageDTO one = new PageDTO();
        service.page(one, true);
        assertTrue(one.getSerialNotAddField());
        PageDTO first = new PageDTO();
        PageDTO second = new PageDTO();
        // In a list only the PageDTO entries are flagged; other elements are skipped.
        service.page(Arrays.asList(first, "other", second), true);
        assertTrue(first.getSerialNotAddField() && second.getSerialNotAddField());
        PageDTO failed = new PageDTO();
        // A failed result leaves the flag at null, its initial value.
        service.page(failed, false);
        assertNull(failed.getSerialNotAddField());
    }

    @Test
    void copyAndExpressionErrorsThrowSystemExceptions() {
        // A null source is reported as a missing record.
        SystemException e = assertThrows(SystemException.class, () -> BeanCopyUtils.transferValueToMap(null));
        assertSame(RespStatus.RECORD_NOT_FOUND, e.getBaseStatus());
        assertEquals("记录不存在", e.getExceptionResp().getMsg());
        // An expression with an unclosed bracket is reported as a SystemException.
        assertThrows(SystemException.class, () -> NumberKit.parseExpression("a*(2", Collections.singletonMap("a", 1)));
    }

    @Test
    void springHelpersReadBeansAndProperties() {
        // The context built from Example holds a messageSource bean.
        assertTrue(ApplicationContextHolder.containsBean("messageSource"));
        assertFalse(ApplicationContextHolder.containsBean("nothing"));
        // The list holds the injected bean itself and nothing else.
        assertEquals(Collections.singletonList(service), ApplicationContextHolder.getBeanList(Service.class));
        // The scan registers exactly one validation aspect.
        assertEquals(1, ApplicationContextHolder.getBeanMap(AutoValidAop.class).size());
        // PropertiesUtil also reads system properties. This property stays set for the rest of the
        // JVM run.
        System.setProperty("ellaren.port", "8081");
        assertEquals(8081, PropertiesUtil.getInt("ellaren.port", 80));
        assertEquals(80, PropertiesUtil.getInt("ellaren.missing", 80));
        assertEquals("8081", PropertiesUtil.getPropertyYml("ellaren.port"));
        assertEquals("none", PropertiesUtil.getPropertyYml("ellaren.missing", "none"));
        // The common configuration gives demo for app.name and null for a missing key.
        assertEquals("demo", PropertiesUtil.getCommonYml("app.name"));
        assertNull(PropertiesUtil.getCommonYml("app.missing"));
    }

    @Test
    void returnsJsonWritesTheResult() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Writes the status and ext as a UTF-8 JSON body into the response.
        ResultUtils.returnsJson(RespStatus.SUCCESS, "data", response);
        assertEquals("application/json;charset=utf-8", response.getContentType());
        JSONObject body = JSON.parseObject(response.getContentAsString());
        assertEquals("成功", body.getString("msg"));
        assertEquals("data", body.getString("ext"));
    }

    enum Level implements BaseEnum {
        /**
         * LOW's value is a message key that is resolved when written; HIGH's value is plain text.
         */
        LOW(1, "{resp.RespStatus.SUCCESS}"), HIGH(2, "high");

        private final int code;
        private final String value;

        Level(int code, String value) {
            this.code = code;
            this.value = value;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /**
     * Jackson applies the Distance serializers only to this annotated field.
     */
    public static class Holder {
        @JsonSerialize(using = DistanceSerializer.class)
        @JsonDeserialize(using = DistanceDeserialize.class)
        public Level level;
    }

    @Test
    void baseEnumsAreWrittenAndReadBack() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        Holder holder = new Holder();
        holder.level = Level.LOW;
        String json = mapper.writeValueAsString(holder);
        // The enum is written as an object with its code and resolved value, here in Chinese
        // because the locale is reset before each test.
        assertEquals("{\"level\":{\"code\":1,\"value\":\"成功\"}}", json);
        // Reading back finds LOW even though the written value is the resolved text, not the key.
        // An unknown pair with code 9 gives null.
        assertEquals(Level.LOW, mapper.readValue(json, Holder.class).level);
        assertEquals(Level.HIGH, mapper.readValue("{\"level\":{\"code\":2,\"value\":\"high\"}}", Holder.class).level);
        assertNull(mapper.readValue("{\"level\":{\"code\":9,\"value\":\"x\"}}", Holder.class).level);
    }
}

/*
 * Builds a JdbcTemplate over the bean named "itomDataSource" and registers it as the primary
 * JdbcTemplate, but only when the itom Hikari driver property names the MySQL Connector/J driver.
 */
package com.welbetec.mybatis.plus.configuration;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * If that property is missing or names another driver, the whole class is skipped and no
 * itomJdbcTemplate bean exists.
 */
@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE + 1)
@ConditionalOnProperty(name = "spring.datasource.hikari.itom.driver-class-name", havingValue = "com.mysql.cj.jdbc.Driver")
public class ItomJdbcTemplateConfig {
    /**
     * Being primary, it is injected wherever an unqualified JdbcTemplate is requested and several
     * candidates exist.
     */
    @Bean(name = "itomJdbcTemplate")
    @Qualifier(value = "itomJdbcTemplate")
    @Primary
    JdbcTemplate itomJdbcTemplate(@Qualifier("itomDataSource") DataSource itomDataSource) {
        return new JdbcTemplate(itomDataSource);
    }
}

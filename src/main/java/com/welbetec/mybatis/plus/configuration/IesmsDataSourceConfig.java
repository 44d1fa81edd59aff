/*
 * Defines a Hikari connection pool bean named iesmsDataSource, configured entirely from properties
 * under spring.datasource.hikari.iesms.
 */
package com.welbetec.mybatis.plus.configuration;

import com.zaxxer.hikari.HikariDataSource;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

/**
 * Loaded only when spring.datasource.hikari.iesms.driver-class-name is exactly
 * com.mysql.cj.jdbc.Driver; IesmsJdbcTemplateConfig builds iesmsJdbcTemplate on this pool.
 */
@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE)
@ConditionalOnProperty(name = "spring.datasource.hikari.iesms.driver-class-name", havingValue = "com.mysql.cj.jdbc.Driver")
public class IesmsDataSourceConfig {

    /**
     * Among several DataSource beans, an injection point picks this pool by the iesmsDataSource
     * qualifier.
     */
    @Bean(name = "iesmsDataSource")
    @Qualifier("iesmsDataSource")
    @ConfigurationProperties(prefix = "spring.datasource.hikari.iesms")
    DataSource iesmsDataSource() {
      // The builder returns an unconfigured HikariDataSource, and Spring then binds the prefixed
      // properties through its setters, so keys follow Hikari's names, such as jdbc-url rather
      // than url.
      return DataSourceBuilder.create().type(HikariDataSource.class).build();
    }
}

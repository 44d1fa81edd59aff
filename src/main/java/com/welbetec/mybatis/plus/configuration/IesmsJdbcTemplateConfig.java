/*
 * Exposes the primary JdbcTemplate, built over a DataSource bean named iesmsDataSource. It is
 * registered only when spring.datasource.hikari.iesms.driver-class-name equals the MySQL driver
 * class in the condition.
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

@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE+1)
@ConditionalOnProperty(value = "spring.datasource.hikari.iesms.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class IesmsJdbcTemplateConfig {
    @Bean(name = "iesmsJdbcTemplate")
    @Qualifier("iesmsJdbcTemplate")
    @Primary
    JdbcTemplate iesmsJdbcTemplate(@Qualifier("iesmsDataSource") DataSource iesmsDataSource){
        return new JdbcTemplate(iesmsDataSource);
    }
}

/*
 * Exposes a JdbcTemplate over the pay pool, under the same driver-property condition as that pool.
 */
package com.welbetec.mybatis.plus.configuration;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE+1)
@ConditionalOnProperty(value = "spring.datasource.hikari.pay.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class PayJdbcTemplateConfig {
    @Bean(name = "payJdbcTemplate")
    @Qualifier("payJdbcTemplate")
    JdbcTemplate payJdbcTemplate(@Qualifier("payDataSource") DataSource payDataSource){
        // The template uses the same payDataSource instance as payTransactionManager, so its
        // statements join transactions that manager opens.
        return new JdbcTemplate(payDataSource);
    }
}

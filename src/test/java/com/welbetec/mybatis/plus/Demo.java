/*
 * Entity that every pool test reads and writes, with a name column and a State enum column added
 * to the fields IesmsNormalPlusEntity provides.
 */
package com.welbetec.mybatis.plus;

import com.baomidou.mybatisplus.annotation.TableName;
import com.welbetec.mybatis.plus.core.IPlusEnum;
import com.welbetec.mybatis.plus.entity.IesmsNormalPlusEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The tests' entity: one table "demo" in every pool's database.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("demo")
public class Demo extends IesmsNormalPlusEntity {
    /**
     * Column names follow the fields in snake case; PoolsTest runs this statement in each database
     * before every test.
     */
    public static final String TABLE = "create table demo (id bigint primary key, sort_sn int, is_valid tinyint(1),"
            + " creator varchar(32), gmt_create bigint, modifier varchar(32), gmt_modified bigint,"
            + " invalider varchar(32), gmt_invalid bigint, version int, name varchar(32), state int)";

    private String name;
    private State state;

    /**
     * PoolsTest expects the number held here in the state column, so PAUSED is stored as 20.
     * EntityJsonTest expects JSON output to be an object with value and label.
     */
    public enum State implements IPlusEnum<Integer> {
        ACTIVE(10, "active"), PAUSED(20, "paused");

        private final Integer value;
        private final String label;

        State(Integer value, String label) {
            this.value = value;
            this.label = label;
        }

        @Override
        public Integer getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}

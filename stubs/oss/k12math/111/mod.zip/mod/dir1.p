{
 "tutorialNumber": "111",
 "bookName": "一年级下册 人教版",
 "data": [
  {
   "sectionNmae": "第一单元 统计与图形",
   "videos": [
    {
     "videoname": "统计与图形 第1课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_11111.png",
     "teacherid": "1",
     "vid": "11111",
     "vkname": "vk11111",
     "videointroduce": "统计与图形 讲解",
     "teachername": "王老师",
     "teacherintroduce": "小学数学高级教师",
     "teachertitle": "特级教师",
     "teacherimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/teacher_1.png",
     "progress": "0.00"
    },
    {
     "videoname": "统计与图形 第2课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_11112.png",
     "teacherid": "2",
     "vid": "11112",
     "vkname": "vk11112",
     "videointroduce": "统计与图形 讲解",
     "teachername": "李老师",
     "teacherintroduce": "十年一年级教学经验",
     "teachertitle": "骨干教师",
     "teacherimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/teacher_2.png",
     "progress": "0.00"
    }
   ],
   "allUnit": [
    {
     "uid": "1",
     "title": "统计表与统计图",
     "subtitle": "第1课",
     "topicNum": "5",
     "vip": "0",
     "finishIcon": "icon_1.png",
     "undoneIcon": "icon_1.png"
    },
    {
     "uid": "2",
     "title": "测量、图形与钟表",
     "subtitle": "第2课",
     "topicNum": "5",
     "vip": "0",
     "finishIcon": "icon_2.png",
     "undoneIcon": "icon_2.png"
    },
    {
     "uid": "3",
     "title": "认识分数",
     "subtitle": "第3课",
     "topicNum": "5",
     "vip": "0",
     "finishIcon": "icon_3.png",
     "undoneIcon": "icon_3.png"
    }
   ]
  },
  {
   "sectionNmae": "第二单元 100以内的数",
   "videos": [
    {
     "videoname": "100以内的数 第1课时",
     "videoimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/video_11121.png",
     "teacherid": "1",
     "vid": "11121",
     "vkname": "vk11121",
     "videointroduce": "100以内的数 讲解",
     "teachername": "王老师",
     "teacherintroduce": "小学数学高级教师",
     "teachertitle": "特级教师",
     "teacherimage": "http://k12math.oss-cn-beijing.aliyuncs.com/img/teacher_1.png",
     "progress": "0.00"
    }
   ],
   "allUnit": [
    {
     "uid": "4",
     "title": "数数与数的组成",
     "subtitle": "第4课",
     "topicNum": "5",
     "vip": "1",
     "finishIcon": "icon_4.png",
     "undoneIcon": "icon_4.png"
    },
    {
     "uid": "5",
     "title": "找规律",
     "subtitle": "第5课",
     "topicNum": "5",
     "vip": "1",
     "finishIcon": "icon_5.png",
     "undoneIcon": "icon_5.png"
    },
    {
     "uid": "6",
     "title": "总复习",
     "subtitle": "第6课",
     "topicNum": "5",
     "vip": "1",
     "finishIcon": "icon_6.png",
     "undoneIcon": "icon_6.png"
    }
   ]
  }
 ]
}